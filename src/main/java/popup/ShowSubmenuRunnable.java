/*
 * When run, deactivates next's menu if there is a next record, and only then asks parent to open
 * menu.
 */
package popup;

import app.ui.TypedHolder;

/**
 * Closes the menu shown after the hovered one, then opens the hovered submenu.
 */
public final class ShowSubmenuRunnable implements Runnable {
    public final TypedHolder owner;
    public final PopupRecord next;
    public final SubMenuCallback parent;
    public final MenuAdapter menu;

    public ShowSubmenuRunnable(TypedHolder owner, PopupRecord next, SubMenuCallback parent, MenuAdapter menu) {
        this.owner = owner;
        this.next = next;
        this.parent = parent;
        this.menu = menu;
    }

    @Override
    public void run() {
        // next is null when nothing is shown after the hovered menu, so there is nothing to
        // deactivate.
        if (next != null) {
            next.menu.setActive(false);
        }
        parent.onOpenSubMenu(menu);
    }
}
