package symbols;

/**
 * The keys that pick a candidate: the first picks the slot labelled ·-----, the fifth ·····-.
 */
public enum SpecialKey {
    FIRST("·-----"), SECOND("··----"), THIRD("···---"), FOURTH("····--"), FIFTH("·····-");

    public final String code;

    SpecialKey(String code) {
        this.code = code;
    }
}
