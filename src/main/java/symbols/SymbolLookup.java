package symbols;

/**
 * Symbols that are entered alike in both languages: the digits with their Morse codes, then a few
 * signs. value is the code.
 */
public enum SymbolLookup {
    ZERO("0", "-----"), ONE("1", "·----"), TWO("2", "··---"), THREE("3", "···--"), FOUR("4", "····-"),
    FIVE("5", "·····"), SIX("6", "-····"), SEVEN("7", "--···"), EIGHT("8", "---··"), NINE("9", "----·"),
    CARET("^", "··-··"), BAR("|", "·--·-"), DEGREE("°", "---·-"), CELSIUS("℃", "---·--"), TIMES("×", "-··-··"),
    DIVIDE("÷", "-··-·-");

    public final String symbol;
    public final String value;

    SymbolLookup(String symbol, String value) {
        this.symbol = symbol;
        this.value = value;
    }

    /** The symbol with this code, or null. */
    public static SymbolLookup find(String value) {
        for (SymbolLookup s : values()) {
            if (s.value.equals(value)) {
                return s;
            }
        }
        return null;
    }
}
