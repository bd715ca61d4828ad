/*
 * Called to open a submenu, as ShowSubmenuRunnable does when run.
 */
package popup;

public interface SubMenuCallback {
    void onOpenSubMenu(MenuAdapter subMenu);
}
