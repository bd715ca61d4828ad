package popup;

/**
 * One menu shown in a cascading popup.
 */
public final class PopupRecord {
    public MenuAdapter menu;
}
