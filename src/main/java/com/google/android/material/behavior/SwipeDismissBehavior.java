package com.google.android.material.behavior;

import android.view.View;

/**
 * Lets a view be swiped away; swipeDirection 0 is start to end, 1 end to start, 2 either.
 */
public class SwipeDismissBehavior {
    public int swipeDirection = 2;

    public boolean canSwipeDismissView(View view) {
        return true;
    }
}
