package androidx.appcompat.view;

import android.content.Context;

/**
 * Small stand-in for the AppCompat class of this name (that library is not on the class path),
 * with only the members the library pieces compiled into the app touch.
 *
 * A context that applies the theme with id themeResId.
 */
public class ContextThemeWrapper extends android.view.ContextThemeWrapper {
    private final int themeResId;

    public ContextThemeWrapper(Context base, int themeResId) {
        super(base, themeResId);
        this.themeResId = themeResId;
    }

    public int getThemeResId() {
        return themeResId;
    }
}
