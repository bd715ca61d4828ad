package menu;

import popup.MenuAdapter;
import popup.SubMenuCallback;

/**
 * Opens a hovered submenu after a delay and cancels it when the pointer leaves.
 */
public interface MenuView {
    void cancelSubmenuShow(MenuAdapter subMenu, SubMenuCallback listener);

    void scheduleSubmenuShow(MenuAdapter nextMenu, SubMenuCallback parentMenu);
}
