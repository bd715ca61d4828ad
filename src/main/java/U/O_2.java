package U;

import android.graphics.Rect;
import android.transition.Transition;
import android.view.View;

import java.util.ArrayList;

/**
 * Changes the targets of a platform Transition.
 */
public class O_2 {
    public void l(Object transition, View view) {
        ((Transition) transition).removeTarget(view);
    }

    public void m(Object transition, ArrayList<View> oldTargets, ArrayList<View> newTargets) {
        Transition t = (Transition) transition;
        for (View view : oldTargets) {
            t.removeTarget(view);
        }
        for (View view : newTargets) {
            t.addTarget(view);
        }
    }

    /** Moves the transition from the named targets to the given views. */
    public void t(Object transition, ArrayList<String> oldNames, ArrayList<View> newTargets) {
        Transition t = (Transition) transition;
        for (String name : oldNames) {
            t.removeTarget(name);
        }
        t.getTargets().clear();
        for (View view : newTargets) {
            t.addTarget(view);
        }
    }

    /** Sets bounds to the view's rectangle on the screen. */
    public static void i(View view, Rect bounds) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        bounds.set(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
    }
}
