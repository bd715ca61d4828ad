/*
 * A Runnable that, when its view is non-null, passes that view and the epicenter Rect to O_2.i.
 * The constructor keeps the two fragments, the pop flag, the view and the rect. inFragment becomes
 * fromFragment and outFragment becomes toFragment.
 */
package ui.transition;

import U.O_2;
import fragment.FragmentRecord;

import android.graphics.Rect;
import android.view.View;

import androidx.collection.ArrayMap;

public final class ViewRestoreTask implements Runnable {
    public final boolean isPop;
    public final Rect epicenter;
    public final View view;

    public final FragmentRecord fromFragment;
    public final FragmentRecord toFragment;
    public ViewRestoreTask(FragmentRecord inFragment, FragmentRecord outFragment, boolean isPop, ArrayMap outSharedElements, View nonExistentView, O_2 impl, Rect epicenter) {
        this.fromFragment = inFragment;
        this.toFragment = outFragment;
        this.isPop = isPop;
        this.view = nonExistentView;
        this.epicenter = epicenter;

    }

    @Override
    public final void run() {
        if (view != null) {
            O_2.i(view, epicenter);
        }
    }
}
