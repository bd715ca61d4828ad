package viewmodel;

/**
 * Extra values handed to a ViewModel factory; EMPTY carries none.
 */
public final class DefaultCreationExtras {
    public static final DefaultCreationExtras EMPTY = new DefaultCreationExtras();
}
