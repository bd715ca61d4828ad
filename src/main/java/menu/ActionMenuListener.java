/*
 * Hears item clicks in a menu and when the menu detaches.
 */
package menu;

import android.view.MenuItem;

import popup.MenuAdapter;

public interface ActionMenuListener {
    boolean onMenuItemClicked(MenuAdapter menu, MenuItem item);

    void onDetached(MenuAdapter menu);
}
