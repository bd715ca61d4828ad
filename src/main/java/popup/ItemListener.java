/*
 * Told when a menu item is selected and when menus close.
 */
package popup;

public interface ItemListener {
    boolean onMenuItemSelected(MenuAdapter menu);

    void onMenuClosed(MenuAdapter menu, boolean allMenusAreClosing);
}
