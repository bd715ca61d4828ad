/*
 * Provides a vertically scrolling area: a ScrollView whose only child is a StackLayout, and every
 * added widget goes into that stack rather than into the ScrollView itself. The stack matches the
 * width and wraps its content height, so it can grow taller than the ScrollView, which then
 * scrolls it.
 */
package app.ui.widgets;

import app.ime.input.DialogButtonListener;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.constraintlayout.widget.ConstraintLayout;

import ui.touch.TouchHandler;

import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams;

import util.FontUtils;

public class ScrollContainer extends TouchHandler {

    public final StackLayout content;

    public ScrollContainer(Context ctx) {
        view = new ScrollView(ctx);

        view.setId(View.generateViewId());
        view.setLayoutParams(new ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        content = new StackLayout(ctx);
        // These layout fields are set before any child is added, since the stack reads them only
        // when it relays out its children.
        content.orientation = 2;
        content.alignment = 1;
        ((ConstraintLayout) content.view).setLayoutParams(new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        ((ScrollView) view).addView(content.view);
    }

    @Override
    public final void applyPadding(String value) {
        // The argument is not read; the content always gets "20dp".
        content.applyPadding("20dp");
    }

    public final void addChild(TouchHandler child) {
        content.addChild(child);
    }

    public final void setHeight(String value) {
        heightMode = value;

        var params = ((ScrollView) view).getLayoutParams();

        if (value.equals("auto")) {
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else if (value.equals("100%")) {
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            DialogButtonListener units = FontUtils.parseDimension(value);

            // Units other than dp, or a value such as "50%", leave the previous height in place.
            if (units.unit.equals("dp")) {
                int dp = (int) dpToPx((float) units.value);
                params.height = dp;
            }
        }

        ((ScrollView) view).setLayoutParams(params);
    }
}
