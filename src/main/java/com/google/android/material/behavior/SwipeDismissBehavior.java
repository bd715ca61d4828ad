package com.google.android.material.behavior;

import android.view.View;

/**
 * Small stand-in for the Material Components class of this name (that library is not on the class path),
 * with only the members the library pieces compiled into the app touch.
 *
 * Lets a view be swiped away; swipeDirection 0 is start to end, 1 end to start, 2 either.
 */
public class SwipeDismissBehavior {
    public int swipeDirection = 2;

    public boolean canSwipeDismissView(View view) {
        return true;
    }
}
