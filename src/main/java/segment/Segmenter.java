/*
 * Splits a string of pinyin letters into every possible sequence of syllables by backtracking over
 * a fixed syllable set. A static block derives the prefix set from the syllables at class load.
 * segment then walks the string, taking any whole syllable as a piece, and a bare syllable
 * beginning only at the very end. Each complete split is appended to results as a copied list.
 */
package segment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

/**
 * Cuts pinyin into syllables.
 */
public final class Segmenter {
    /**
     * Lowercase only, so input with capitals matches no piece.
     */
    public static final HashSet<String> syllables = new HashSet<>(Arrays.asList((
            "a ai an ang ao ba bai ban bang bao bei ben beng bi bian biang biao bie bin bing bo bu ca cai can "
            + "cang cao ce cei cen ceng cha chai chan chang chao che chen cheng chi chong chou chu chua chuai chuan "
            + "chuang chui chun chuo ci cong cou cu cuan cui cun cuo da dai dan dang dao de dei den deng di dia "
            + "dian diao die din ding diu dong dou du duan dui dun duo e eh ei en eng er fa fan fang fei fen feng "
            + "fiao fo fong fou fu ga gai gan gang gao ge gei gen geng gong gou gu gua guai guan guang gui gun guo "
            + "ha hai han hang hao he hei hen heng hong hou hu hua huai huan huang hui hun huo ji jia jian jiang "
            + "jiao jie jin jing jiong jiu ju juan jue jun ka kai kan kang kao ke kei ken keng kong kou ku kua kuai "
            + "kuan kuang kui kun kuo la lai lan lang lao le lei leng li lia lian liang liao lie lin ling liu lo "
            + "long lou lu luan lun luo lv lvan lve ma mai man mang mao me mei men meng mi mian miao mie min ming "
            + "miu mo mou mu na nai nan nang nao ne nei nen neng ni nia nian niang niao nie nin ning niu nong nou "
            + "nu nuan nun nuo nv nve o ou pa pai pan pang pao pei pen peng pi pia pian piao pie pin ping po pou pu "
            + "qi qia qian qiang qiao qie qin qing qiong qiu qu quan que qun ran rang rao re ren reng ri rong rou "
            + "ru ruan rui run ruo sa sai san sang sao se sei sen seng sha shai shan shang shao she shei shen sheng "
            + "shi shou shu shua shuai shuan shuang shui shun shuo si song sou su suan sui sun suo ta tai tan tang "
            + "tao te tei teng ti tian tiao tie ting tong tou tu tuan tui tun tuo wa wai wan wang wei wen weng wo "
            + "wong wu xi xia xian xiang xiao xie xin xing xiong xiu xu xuan xue xun ya yai yan yang yao ye yi yin "
            + "ying yo yong you yu yuan yue yun za zai zan zang zao ze zei zen zeng zha zhai zhan zhang zhao zhe "
            + "zhei zhen zheng zhi zhong zhou zhu zhua zhuai zhuan zhuang zhui zhun zhuo zi zong zou zu zuan zui "
            + "zun zuo").split(" ")));
    // Every beginning of a syllable, the syllables too.
    static final HashSet<String> prefixes = new HashSet<>();
    /**
     * segment only appends, so clear this between inputs or the old splits stay.
     */
    public ArrayList results = new ArrayList();

    static {
        // Runs after syllables is filled, since static initialisers go in textual order; "zhuang"
        // adds z, zh, zhu, zhua, zhuan and zhuang.
        for (String s : syllables) {
            for (int i = 1; i <= s.length(); i++) {
                prefixes.add(s.substring(0, i));
            }
        }
    }

    /**
     * Adds to results each way of cutting s from start into syllables, where the last piece may be
     * the beginning of one (nih gives ni'h). Shorter pieces are tried first, so the last result
     * takes the longest ones: nihao gives ni'ha'o, then ni'hao.
     */
    public void segment(String s, int start, List<String> pieces) {
        // An empty s from start 0 adds one empty split, while a string with no valid split adds
        // nothing.
        if (start == s.length()) {
            // Copied because pieces keeps changing as the search backtracks.
            results.add(new ArrayList<>(pieces));
            return;
        }
        for (int end = start + 1; end <= s.length(); end++) {
            String piece = s.substring(start, end);
            // For "xian" this yields xi'a'n, xi'an, xia'n and xian, in that order.
            if (syllables.contains(piece) || end == s.length() && prefixes.contains(piece)) {
                pieces.add(piece);
                segment(s, end, pieces);
                // Removes the piece just added, so the next end starts from the same pieces.
                pieces.remove(pieces.size() - 1);
            }
        }
    }
}
