/*
 * Asked when a view is swiped away; returns a boolean.
 */
package ui.touch;

import android.view.View;

public interface SwipeDismissListener {
    boolean onSwipeDismiss(View view);
}
