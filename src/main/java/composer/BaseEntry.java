package composer;

/**
 * A candidate. text is the word as committed by default; traditional is its other form, shown and
 * committed under the other shift state: the traditional characters of a Chinese word, or an
 * English word with its completion in upper case.
 */
public abstract class BaseEntry {
    public String text;
    public String traditional;
}
