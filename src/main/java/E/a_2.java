package E;

import android.view.MenuItem;

/**
 * A menu item of the support library.
 */
public interface a_2 extends MenuItem {
}
