/*
 * Places one child view inside its own ConstraintLayout so the child can be held a set distance
 * from the top or bottom of that layout. applyOffsets stores the offsets and writes them as
 * constraint margins through a ConstraintSet keyed by the child's view id.
 */
package app.ui.widgets;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import ui.touch.TouchHandler;

import androidx.constraintlayout.widget.ConstraintSet;

public final class ConstraintWrapper extends TouchHandler {

    public final TouchHandler child;
    public Integer topOffset, bottomOffset;

    public ConstraintWrapper(Context ctx, TouchHandler child) {
        view = new ConstraintLayout(ctx);

        view.setId(View.generateViewId());
        view.setLayoutParams(new ConstraintLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        this.child = child;
        ((ConstraintLayout) view).addView(child.view);
    }

    public void applyOffsets(Integer top, Integer bottom) {
        bottomOffset = bottom;
        topOffset = top;

        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone((ConstraintLayout) view);
        var id = child.view.getId();

        // A null side is skipped, not cleared: the cloned set keeps any link written by an earlier
        // call, so applyOffsets(16, null) after applyOffsets(8, 8) leaves the bottom margin at 8.
        if (topOffset != null) {
            constraintSet.connect(id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, topOffset);
        }

        if (bottomOffset != null) {
            constraintSet.connect(id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, bottomOffset);
        }

        ConstraintLayout layout = (ConstraintLayout) view;
        constraintSet.applyTo(layout);
        layout.setConstraintSet(null);
        layout.requestLayout();
    }
}
