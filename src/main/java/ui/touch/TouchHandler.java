/*
 * Base for wrappers around a View. It holds tap, long-press, press and scroll callbacks and sets
 * padding from dimension strings. Setting a single-tap listener builds a GestureDetector around a
 * GestureAdapter, which reads these listener fields at each event. The detector is installed as
 * the view's touch listener through TouchListenerAdapter. view must be assigned before any method
 * here runs.
 */
package ui.touch;

import util.TouchListenerAdapter;

import input.PressListener;

import ui.listener.ScrollListener;
import ui.listener.TapListener;

import util.FontUtils;

import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.View;

public abstract class TouchHandler {

    public View view;

    public TapListener singleTapListener;
    public TapListener doubleTapListener;
    public TapListener longPressListener;
    public PressListener listener;
    public ScrollListener scrollListener;

    public String heightMode = "auto";
    public String widthMode = "auto";

    /**
     * Converts with the display's density; at density 2.0, 8 dp gives 16 px.
     */
    public final float dpToPx(float dp) {
        DisplayMetrics metrics = view.getResources().getDisplayMetrics();
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics);
    }

    /**
     * Each call builds a new detector and replaces whatever touch listener the view had before.
     */
    public final void attachGestureDetector() {
        GestureDetector gestureDetector = new GestureDetector(view.getContext(),
                new GestureAdapter(this));

        view.setOnTouchListener(new TouchListenerAdapter(this,1,gestureDetector));

    }

    public void setOnSingleTapListener(TapListener listener) {
        singleTapListener = listener;
        attachGestureDetector();
    }


    /**
     * The parsed value is truncated to an int before dp conversion, so 8.5 becomes 8 dp; the same
     * amount goes on all four sides.
     */
    public void applyPadding(String padding) {
        int px = ((Float) FontUtils.parseDimension(padding).value).intValue();
        view.setPadding(
                (int) dpToPx(px),
                (int) dpToPx(px),
                (int) dpToPx(px),
                (int) dpToPx(px)
        );
    }

    public final void applyPaddingEach(String left, String top, String right, String bottom) {
        // A null side gets 0 padding.
        int leftPx = left != null ? (int) dpToPx(((Float) FontUtils.parseDimension(left).value).intValue()) : 0;
        int topPx = right != null ? (int) dpToPx(((Float) FontUtils.parseDimension(right).value).intValue()) : 0;
        int rightPx = top != null ? (int) dpToPx(((Float) FontUtils.parseDimension(top).value).intValue()) : 0;
        int bottomPx = bottom != null ? (int) dpToPx(((Float) FontUtils.parseDimension(bottom).value).intValue()) : 0;


        // rightPx holds the top value and topPx the right value, so passing them in this order
        // still gives each side its own argument.
        view.setPadding(leftPx, rightPx, topPx, bottomPx);
    }
}
