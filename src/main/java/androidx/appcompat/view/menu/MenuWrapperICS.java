/*
 * Adapts a SupportMenu to the platform Menu interface by forwarding each call to menu with the
 * same arguments. Unlike the item wrapper, nothing returned is wrapped: add, addSubMenu, findItem
 * and getItem hand back the support menu's own objects. All menu state, including items, groups
 * and shortcut mode, lives in menu. context is stored but no method here reads it.
 */
package androidx.appcompat.view.menu;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;

import androidx.core.internal.view.SupportMenu;

/**
 * Small stand-in for the AppCompat class of this name (that library is not on the class path),
 * with only the members the library pieces compiled into the app touch.
 *
 * Shows a support menu as a platform Menu.
 */
public final class MenuWrapperICS implements Menu {
    public final Context context;
    /**
     * Every call reads or changes this menu directly, so changes made through other references to
     * it show through this wrapper.
     */
    public final SupportMenu menu;

    public MenuWrapperICS(Context context, SupportMenu menu) {
        this.context = context;
        this.menu = menu;
    }

    /**
     * The returned item is the support menu's object, not a MenuItemWrapperICS.
     */
    @Override public MenuItem add(CharSequence title) { return menu.add(title); }
    @Override public MenuItem add(int titleRes) { return menu.add(titleRes); }
    @Override public MenuItem add(int group, int id, int order, CharSequence title) { return menu.add(group, id, order, title); }
    @Override public MenuItem add(int group, int id, int order, int titleRes) { return menu.add(group, id, order, titleRes); }
    @Override public SubMenu addSubMenu(CharSequence title) { return menu.addSubMenu(title); }
    @Override public SubMenu addSubMenu(int titleRes) { return menu.addSubMenu(titleRes); }
    @Override public SubMenu addSubMenu(int group, int id, int order, CharSequence title) { return menu.addSubMenu(group, id, order, title); }
    @Override public SubMenu addSubMenu(int group, int id, int order, int titleRes) { return menu.addSubMenu(group, id, order, titleRes); }
    /**
     * The caller's outItems array is passed on as the same reference, so any entries the support
     * menu writes land in the caller's array.
     */
    @Override
    public int addIntentOptions(int group, int id, int order, ComponentName caller, Intent[] specifics, Intent intent, int flags, MenuItem[] outItems) {
        return menu.addIntentOptions(group, id, order, caller, specifics, intent, flags, outItems);
    }
    /**
     * Removal and group changes act on the support menu at once; the wrapper caches nothing that
     * could go stale.
     */
    @Override public void removeItem(int id) { menu.removeItem(id); }
    @Override public void removeGroup(int group) { menu.removeGroup(group); }
    @Override public void clear() { menu.clear(); }
    @Override public void setGroupCheckable(int group, boolean checkable, boolean exclusive) { menu.setGroupCheckable(group, checkable, exclusive); }
    @Override public void setGroupVisible(int group, boolean visible) { menu.setGroupVisible(group, visible); }
    @Override public void setGroupEnabled(int group, boolean enabled) { menu.setGroupEnabled(group, enabled); }
    @Override public boolean hasVisibleItems() { return menu.hasVisibleItems(); }
    /**
     * findItem and getItem return what the support menu returns, including null for an unknown id;
     * the index range is the support menu's to enforce.
     */
    @Override public MenuItem findItem(int id) { return menu.findItem(id); }
    @Override public int size() { return menu.size(); }
    @Override public MenuItem getItem(int index) { return menu.getItem(index); }
    @Override public void close() { menu.close(); }
    /**
     * The shortcut result is the support menu's, so whether a key fires is decided there, as is
     * the effect of setQwertyMode.
     */
    @Override public boolean performShortcut(int keyCode, KeyEvent event, int flags) { return menu.performShortcut(keyCode, event, flags); }
    @Override public boolean isShortcutKey(int keyCode, KeyEvent event) { return menu.isShortcutKey(keyCode, event); }
    @Override public boolean performIdentifierAction(int id, int flags) { return menu.performIdentifierAction(id, flags); }
    @Override public void setQwertyMode(boolean qwerty) { menu.setQwertyMode(qwerty); }
}
