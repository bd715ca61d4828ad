package h;

import android.content.Context;
import android.view.ContextThemeWrapper;

/**
 * A context that applies the theme with id a.
 */
public class c_2 extends ContextThemeWrapper {
    public final int a;

    public c_2(Context base, int a) {
        super(base, a);
        this.a = a;
    }
}
