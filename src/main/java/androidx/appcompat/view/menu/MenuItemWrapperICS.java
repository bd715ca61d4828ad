/*
 * Adapts a SupportMenuItem to the platform MenuItem interface by forwarding each call to item with
 * the same arguments. Setters return this wrapper instead of the support item's own result, so
 * platform-style chains stay on the wrapper. Getters pass the support item's values through
 * unchanged. Objects such as the submenu, action provider and listeners are handed across as they
 * are, without wrapping. context is stored but no method here reads it.
 */
package androidx.appcompat.view.menu;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.ActionProvider;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;

import androidx.core.internal.view.SupportMenuItem;

/**
 * Small stand-in for the AppCompat class of this name (that library is not on the class path),
 * with only the members the library pieces compiled into the app touch.
 *
 * Shows a support menu item as a platform MenuItem.
 */
public final class MenuItemWrapperICS implements MenuItem {
    public final Context context;
    /**
     * All item state lives here; the wrapper keeps none of its own, so two wrappers over one item
     * always read the same values.
     */
    public final SupportMenuItem item;

    public MenuItemWrapperICS(Context context, SupportMenuItem item) {
        this.context = context;
        this.item = item;
    }

    @Override public int getItemId() { return item.getItemId(); }
    @Override public int getGroupId() { return item.getGroupId(); }
    @Override public int getOrder() { return item.getOrder(); }
    /**
     * Returns this, not the support item's return value, so setTitle(t).setIcon(i) keeps calling
     * the wrapper; every setter below that returns MenuItem follows this pattern.
     */
    @Override public MenuItem setTitle(CharSequence title) { item.setTitle(title); return this; }
    @Override public MenuItem setTitle(int title) { item.setTitle(title); return this; }
    @Override public CharSequence getTitle() { return item.getTitle(); }
    @Override public MenuItem setTitleCondensed(CharSequence title) { item.setTitleCondensed(title); return this; }
    @Override public CharSequence getTitleCondensed() { return item.getTitleCondensed(); }
    @Override public MenuItem setIcon(Drawable icon) { item.setIcon(icon); return this; }
    @Override public MenuItem setIcon(int iconRes) { item.setIcon(iconRes); return this; }
    @Override public Drawable getIcon() { return item.getIcon(); }
    @Override public MenuItem setIntent(Intent intent) { item.setIntent(intent); return this; }
    @Override public Intent getIntent() { return item.getIntent(); }
    /**
     * One call sets both the numeric and the alphabetic shortcut on the support item.
     */
    @Override public MenuItem setShortcut(char numeric, char alpha) { item.setShortcut(numeric, alpha); return this; }
    @Override public MenuItem setNumericShortcut(char numeric) { item.setNumericShortcut(numeric); return this; }
    @Override public char getNumericShortcut() { return item.getNumericShortcut(); }
    @Override public MenuItem setAlphabeticShortcut(char alpha) { item.setAlphabeticShortcut(alpha); return this; }
    @Override public char getAlphabeticShortcut() { return item.getAlphabeticShortcut(); }
    @Override public MenuItem setCheckable(boolean checkable) { item.setCheckable(checkable); return this; }
    @Override public boolean isCheckable() { return item.isCheckable(); }
    @Override public MenuItem setChecked(boolean checked) { item.setChecked(checked); return this; }
    @Override public boolean isChecked() { return item.isChecked(); }
    @Override public MenuItem setVisible(boolean visible) { item.setVisible(visible); return this; }
    @Override public boolean isVisible() { return item.isVisible(); }
    @Override public MenuItem setEnabled(boolean enabled) { item.setEnabled(enabled); return this; }
    @Override public boolean isEnabled() { return item.isEnabled(); }
    @Override public boolean hasSubMenu() { return item.hasSubMenu(); }
    /**
     * The submenu comes back as the support item returns it; it is not wrapped here.
     */
    @Override public SubMenu getSubMenu() { return item.getSubMenu(); }
    @Override public MenuItem setOnMenuItemClickListener(OnMenuItemClickListener l) { item.setOnMenuItemClickListener(l); return this; }
    @Override public ContextMenu.ContextMenuInfo getMenuInfo() { return item.getMenuInfo(); }
    /**
     * The platform signature returns nothing, so unlike setShowAsActionFlags this one cannot be
     * chained.
     */
    @Override public void setShowAsAction(int flags) { item.setShowAsAction(flags); }
    @Override public MenuItem setShowAsActionFlags(int flags) { item.setShowAsActionFlags(flags); return this; }
    @Override public MenuItem setActionView(View view) { item.setActionView(view); return this; }
    @Override public MenuItem setActionView(int resId) { item.setActionView(resId); return this; }
    @Override public View getActionView() { return item.getActionView(); }
    /**
     * The provider is passed to the support item unchanged, and getActionProvider returns whatever
     * the item holds.
     */
    @Override public MenuItem setActionProvider(ActionProvider provider) { item.setActionProvider(provider); return this; }
    @Override public ActionProvider getActionProvider() { return item.getActionProvider(); }
    /**
     * Expand and collapse report the support item's own result, including when the item refuses
     * the change.
     */
    @Override public boolean expandActionView() { return item.expandActionView(); }
    @Override public boolean collapseActionView() { return item.collapseActionView(); }
    @Override public boolean isActionViewExpanded() { return item.isActionViewExpanded(); }
    /**
     * The platform listener goes to the support item as is; no adapter sits between them.
     */
    @Override public MenuItem setOnActionExpandListener(OnActionExpandListener l) { item.setOnActionExpandListener(l); return this; }
}
