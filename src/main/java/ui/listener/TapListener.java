/*
 * No-argument callback that GestureAdapter uses for single taps and long presses.
 */
package ui.listener;

public interface TapListener {
    void onTap();
}
