/*
 * Callback that GestureAdapter calls with a scroll's distance on each axis.
 */
package ui.listener;

public interface ScrollListener {
    void onScroll(float distanceX, float distanceY);

}
