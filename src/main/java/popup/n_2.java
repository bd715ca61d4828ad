package popup;

import android.view.Menu;

/**
 * A menu of the support library.
 */
public interface n_2 extends Menu {
}
