package androidx.appcompat.widget;

import menu.ActionMenuListener;

/**
 * Small stand-in for the AppCompat class of this name (that library is not on the class path),
 * with only the members the library pieces compiled into the app touch.
 *
 * The menu part of a Toolbar; passes item clicks to its listener.
 */
public class ActionMenuView {
    public ActionMenuListener mOnMenuItemClickListener;
}
