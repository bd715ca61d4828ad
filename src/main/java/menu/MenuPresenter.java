package menu;

import popup.ItemListener;
import popup.MenuAdapter;

/**
 * Presents one menu and reports its items to the listener.
 */
public final class MenuPresenter {
    public MenuAdapter currentMenu;
    public ItemListener itemListener;
}
