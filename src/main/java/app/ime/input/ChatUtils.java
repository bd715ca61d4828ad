package app.ime.input;

import android.view.View;

import res.ResourceColors;

/**
 * The Morse tables and the fields of the enums that are kept as ints (1 for the first constant):
 * letters 1-26, punctuation 1-34, commands 1-10 and languages 1-27. A code is written with the
 * dot · and the dash -.
 */
public final class ChatUtils {
    static final String[] LETTERS = ("·- -··· -·-· -·· · ··-· --· ···· ·· ·--- -·- ·-·· -- -· --- ·--· --·- ·-· ··· - "
            + "··- ···- ·-- -··- -·-- --··").split(" ");
    // delete, enter, space, shift, symbols, language, cursor left, right, up, down
    static final String[] COMMANDS = "---- ·-·- ··-- ····-· ---· ··--· ·-··- --··- ·-·-· ·---·".split(" ");
    static final String[] PUNCTUATION_CHINESE = "， 。 ？ ！ 、 ； ： “ ” ‘ ’ （ ） 《 》 【 】 …… —— ～ · 「 」 ￥ ＋ － ＝ ／ ％ ＃ ＠ ＆ ＊ ＿".split(" ");
    static final String[] PUNCTUATION_ENGLISH = ", . ? ! \\ ; : \" \" ' ' ( ) < > [ ] ... -- ~ ` { } $ + - = / % # @ & * _".split(" ");
    static final String[] PUNCTUATION = ("--··-- ·-·-·- ··--·· -·-·-- ·-·-·· -·-·-· ---··· ·-··-· ·-··-- ·----· -·--- -·--· "
            + "-·--·- --·-· --·-·- -·-·- -·-··- ···-· -····-- ·-·-- ··-·- -··-- -··--- ···-·· ·-·-·-- -····- -···- -··-· "
            + "·--·· --·-- ·--·-· ·-··· -·-·· ··--·-").split(" ");
    static final String[] LANGUAGE_KEYS = ("CHINESE ENGLISH CANTONESE CLASSICAL_CHINESE JAPANESE KOREAN FRENCH SPANISH THAI "
            + "ARABIC RUSSIAN PORTUGUESE GERMAN ITALIAN GREEK DUTCH POLISH BULGARIAN ESTONIAN DANISH FINNISH CZECH ROMANIAN "
            + "SLOVENIAN SWEDISH HUNGARIAN VIETNAMESE").split(" ");
    static final String[] LANGUAGE_CODES = ("zh en yue wyw jp kor fra spa th ara ru pt de it el nl pl bul est dan fin cs rom "
            + "slo swe hu vie").split(" ");

    public static String concat(String a, String b) {
        return a + b;
    }

    public static String letterMorse(int letter) {
        return LETTERS[letter - 1];
    }

    public static String letterText(int letter) {
        return String.valueOf((char) ('a' + letter - 1));
    }

    /** The punctuation whose code this is, or 0. */
    public static int punctuationOf(String code) {
        return indexOf(PUNCTUATION, code);
    }

    public static String chinesePunctuation(int punctuation) {
        return PUNCTUATION_CHINESE[punctuation - 1];
    }

    public static String englishPunctuation(int punctuation) {
        return PUNCTUATION_ENGLISH[punctuation - 1];
    }

    /** The code of a punctuation mark. */
    public static String formatSecond(int punctuation) {
        return PUNCTUATION[punctuation - 1];
    }

    /** The command whose code this is, or 0. */
    public static int commandOf(String code) {
        return indexOf(COMMANDS, code);
    }

    public static String commandMorse(int command) {
        return COMMANDS[command - 1];
    }

    /** The name of a language, as the language list keys its rows. */
    public static String keyFor(int language) {
        return LANGUAGE_KEYS[language - 1];
    }

    /** The code the translation API takes for a language. */
    public static String languageCode(int language) {
        return LANGUAGE_CODES[language - 1];
    }

    public static int resolveColor(View view, int id) {
        return ResourceColors.getColor(view.getContext(), id);
    }

    static int indexOf(String[] codes, String code) {
        for (int i = 0; i < codes.length; i++) {
            if (codes[i].equals(code)) {
                return i + 1;
            }
        }
        return 0;
    }
}
