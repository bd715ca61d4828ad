/*
 * A Runnable that fills inBuffer and hands it to impl. It gets a map from G_2.c using the stored
 * map, inTransition and inInfo. If that map is non-null, its values and then the view go into
 * inBuffer. If inTransition is present, impl.t receives it with outBuffer and inBuffer. A view
 * from G_2.g, if it is non-null, is then passed with the epicenter Rect to O_2.i.
 */
package ui.transition;

import U.G_2;
import U.O_2;
import fragment.FragmentRecord;

import android.graphics.Rect;
import android.view.View;

import java.util.ArrayList;

import androidx.collection.ArrayMap;

public final class TransitionSetupTask implements Runnable {
    public final O_2 impl;
    public final ArrayMap inSharedElements;
    public final Object inTransition;
    public final TransitionState inInfo;
    public final ArrayList<View> inBuffer;
    public final View view;
    public final FragmentRecord fromFragment;
    public final FragmentRecord toFragment;
    public final boolean isPop;
    public final ArrayList<String> outBuffer;
    public final Object overlayTransition;
    public final Rect epicenter;

    public TransitionSetupTask(O_2 impl, ArrayMap inSharedElements, Object inTransition, TransitionState inInfo, ArrayList<View> inBuffer, View nonExistentView, FragmentRecord inFragment, FragmentRecord outFragment, boolean isPop, ArrayList<String> outBuffer, Object overlayTransition, Rect epicenter) {
        this.impl = impl;
        this.inSharedElements = inSharedElements;
        this.inTransition = inTransition;
        this.inInfo = inInfo;
        this.inBuffer = inBuffer;
        this.view = nonExistentView;
        // The inFragment argument is kept as fromFragment and outFragment as toFragment.
        this.fromFragment = inFragment;
        this.toFragment = outFragment;
        this.isPop = isPop;
        this.outBuffer = outBuffer;
        this.overlayTransition = overlayTransition;
        this.epicenter = epicenter;

    }

    @Override
    public final void run() {
        // This local shadows the field, so later uses see the G_2.c result rather than the
        // constructor's map.
        ArrayMap inSharedElements = G_2.c(this.inSharedElements,
                inTransition, inInfo);
        if (inSharedElements != null) {
            inBuffer.addAll(inSharedElements.values());
            // The view is added after the map values, so it is always the last entry.
            inBuffer.add(view);
        }

        if (inTransition != null) {
            impl.t(inTransition, outBuffer, inBuffer);
            View firstOutEpicenterView = G_2
                    .g(inSharedElements, inInfo, overlayTransition, isPop);
            if (firstOutEpicenterView != null) {
                O_2.i(firstOutEpicenterView, epicenter);
            }
        }
    }
}
