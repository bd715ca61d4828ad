package androidx.appcompat.widget;

import menu.ActionMenuListener;

/**
 * The menu part of a Toolbar; passes item clicks to its listener.
 */
public class ActionMenuView {
    public ActionMenuListener mOnMenuItemClickListener;
}
