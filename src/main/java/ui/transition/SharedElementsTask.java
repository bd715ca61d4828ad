/*
 * A Runnable built around an O_2 and a view. If a transition is given, it passes it and the view
 * to impl.l. It then adds the views that G_2.f returns for the first outgoing fragment and
 * inBuffer to outBuffer. If a hidden-view list is given and overlayTransition is present, it
 * passes both to impl.m with a one-element list holding the view. It then resets the list to hold
 * only that view.
 */
package ui.transition;

import U.G_2;
import U.O_2;
import fragment.FragmentRecord;

import android.view.View;

import java.util.ArrayList;

public final class SharedElementsTask implements Runnable {
    public final Object transition;
    public final O_2 impl;
    public final View view;
    public final FragmentRecord firstOutFragment;
    public final ArrayList<View> inBuffer;
    public final ArrayList<View> outBuffer;
    public final ArrayList<View> views;
    public final Object overlayTransition;

    public SharedElementsTask(Object transition, O_2 impl, View nonExistentView, FragmentRecord firstOut, ArrayList<View> inBuffer, ArrayList<View> outBuffer, ArrayList<View> hiddenViews, Object overlayTransition) {
        this.transition = transition;
        this.impl = impl;
        this.view = nonExistentView;
        this.firstOutFragment = firstOut;
        this.inBuffer = inBuffer;
        this.outBuffer = outBuffer;
        this.views = hiddenViews;
        this.overlayTransition = overlayTransition;
    }

    @Override
    public final void run() {
        O_2 impl = this.impl;
        Object transition = this.transition;
        if (transition != null) {
            View nonExistentView = this.view;
            impl.l(transition, nonExistentView);
            ArrayList<View> sharedElementViews =
                    G_2.f(
                            impl, transition, firstOutFragment, inBuffer, nonExistentView);
            // outBuffer is appended to, not cleared, so earlier entries remain.
            outBuffer.addAll(sharedElementViews);
        }
        if (views != null) {
            if (overlayTransition != null) {
                // A fresh list holds the view so impl.m does not get the views list itself.
                ArrayList<View> tempViews = new ArrayList<>();
                tempViews.add(view);
                impl.m(overlayTransition, views, tempViews);
            }
            // This reset happens even without an overlay transition, so afterwards views always
            // holds just the one view.
            views.clear();
            views.add(view);
        }
    }
}
