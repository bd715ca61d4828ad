package h;

import android.view.ActionMode;

/**
 * An action mode of the support library.
 */
public abstract class a_2 extends ActionMode {
}
