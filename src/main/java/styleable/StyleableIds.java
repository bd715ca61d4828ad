/*
 * Holds int arrays of attribute resource ids as public static constants in an abstract class with
 * no other members, so nothing instantiates it. Each array lists its ids in ascending numeric
 * order, and new entries fit that order only when kept sorted. final fixes only the array
 * references; the elements remain writable slots.
 */
package styleable;

public abstract class StyleableIds
{
    /**
     * 22 ids; its last two are exactly the pair in SquareImageView.
     */
    public static final int[] FontAdapter = {
        16843039, 16843040, 16843840, 2130903111, 2130903125, 2130903126, 2130903127,
        2130903128, 2130903129, 2130903131, 2130903132, 2130903133, 2130903491, 2130903691, 2130903692, 2130903693,
        2130903806, 2130903808, 2130903809, 2130903812, 2130903884, 2130903887};
    public static final int[] FontAdapterTypeArray = {
        16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130903192,
        2130903193, 2130903197, 2130903198, 2130903200, 2130903201, 2130903202, 2130903204, 2130903205, 2130903206,
        2130903207, 2130903208, 2130903209, 2130903210, 2130903215, 2130903216, 2130903217, 2130903219, 2130903233,
        2130903234, 2130903235, 2130903236, 2130903237, 2130903238, 2130903239, 2130903407, 2130903514, 2130903527,
        2130903531, 2130903866, 2130903884, 2130903887, 2130903894, 2130904035, 2130904050};
    public static final int[] FontFamilyFonts = {
        2130903191, 2130903211, 2130903212, 2130903213, 2130903881, 2130903902, 2130903903};
    public static final int[] FontFamilyFont = {
        2130903229, 2130903232};
    public static final int[] GradientColor = {
        2130903230, 2130903722, 2130903882};
    public static final int[] GradientColorItem = {
        2130903123, 2130903124};
    /**
     * Its single id is also the first entry of GradientColorItem.
     */
    public static final int[] LoadingImageView = {
        2130903123};
    public static final int[] LoadingImageViewTypeArray = {
        2130903575, 2130903669};
    public static final int[] MenuGroup = {
        16843017, 16843264, 2130903488};
    public static final int[] MenuItem = {
        16843296, 2130903899, 2130903900};
    public static final int[] NavigationBarView = {
        16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130903111, 2130903112,
        2130903324, 2130903394, 2130903526, 2130903528, 2130903529, 2130903530, 2130903532, 2130903533, 2130903866,
        2130903884, 2130903887, 2130903937, 2130903938};
    /**
     * Two of its three ids also appear in FontFamilyFonts.
     */
    public static final int[] PopupWindow = {
        2130903190, 2130903881, 2130903903};
    public static final int[] PopupWindowBackgroundState = {
        16843277, 2130903349, 2130903350, 2130903351, 2130903352, 2130903793, 2130903852,
        2130904150, 2130904151, 2130904152};
    public static final int[] PopupWindowTypeArray = {
        16843191, 16843192, 16843193, 16843194, 2130903556, 2130903568, 2130903569,
        2130903576, 2130903577, 2130903581};
    public static final int[] RoundConstraintLayout = {
        2130903167, 2130903187, 2130904122};
    /**
     * Equals RoundConstraintLayout without its middle entry.
     */
    public static final int[] SearchView = {
        2130903167, 2130904122};
    /**
     * Both ids also appear in FontAdapter, FontAdapterTypeArray, NavigationBarView and
     * TextFieldAttrs.
     */
    public static final int[] SquareImageView = {
        2130903884, 2130903887};
    public static final int[] SquareImageViewTypeArray = {
        16843958, 16844159, 2130903668};
    /**
     * Differs from SquareImageViewTypeArray only in its first id, which it shares with
     * FontAdapterTypeArray and TextAppearanceAttrs.
     */
    public static final int[] StyledSearchView = {
        16842804, 16844159, 2130903668};
    public static final int[] StyledSearchViewImeAutofill = {
        2130903687, 2130903689, 2130903787, 2130903946, 2130904076};
    /**
     * Its single id is also the middle entry of GradientColor.
     */
    public static final int[] StyledSearchViewImeAutofillState = {
        2130903722};
    public static final int[] StyledSearchViewState = {
        2130903130};
    public static final int[] Toolbar = {
        2130903319, 2130903320, 2130903321, 2130903322, 2130903323, 2130903325, 2130903326,
        2130903327, 2130903328, 2130903329};
    public static final int[] ViewStyle = {
        16843039, 2130903074, 2130903087, 2130903108, 2130903111, 2130903112, 2130903394,
        2130903732};
    public static final int[] YouTubeConfig = {
        16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106,
        16843107, 16843108, 16843692, 16844165, 2130903476, 2130903485, 2130903990, 2130904045};
    public static final int[] ExtraAttrs = {
        2130904040};
    /**
     * The longest array here; it begins with seven smaller ids followed by many consecutive runs,
     * and ends up sharing several ids with other arrays.
     */
    public static final int[] TextFieldAttrs = {
        16842766, 16842906, 16843039, 16843071, 16843088, 16843095, 16843098, 2130903144,
        2130903145, 2130903146, 2130903147, 2130903148, 2130903149, 2130903150, 2130903151, 2130903152, 2130903153,
        2130903154, 2130903330, 2130903331, 2130903332, 2130903333, 2130903334, 2130903335, 2130903399, 2130903400,
        2130903401, 2130903402, 2130903403, 2130903404, 2130903408, 2130903409, 2130903410, 2130903411, 2130903412,
        2130903413, 2130903414, 2130903417, 2130903509, 2130903510, 2130903511, 2130903512, 2130903517, 2130903518,
        2130903519, 2130903520, 2130903816, 2130903817, 2130903818, 2130903819, 2130903820, 2130903829, 2130903830,
        2130903831, 2130903838, 2130903839, 2130903840, 2130903884, 2130903887, 2130903922, 2130903923, 2130903924,
        2130903925, 2130903926, 2130903950, 2130903951, 2130903952};
    /**
     * Its first id also opens FontAdapterTypeArray and StyledSearchView.
     */
    public static final int[] TextAppearanceAttrs = {
        16842804, 2130903405, 2130903406};
}
