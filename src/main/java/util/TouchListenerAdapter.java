package util;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import ui.touch.TouchHandler;

/**
 * Kind 1: hands every touch of the owner's view to its gesture detector, and reports the lift of
 * the finger to the owner's doubleTapListener.
 */
public final class TouchListenerAdapter implements View.OnTouchListener {
    public final TouchHandler owner;
    public final int kind;
    public final GestureDetector detector;

    public TouchListenerAdapter(TouchHandler owner, int kind, GestureDetector detector) {
        this.owner = owner;
        this.kind = kind;
        this.detector = detector;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        boolean handled = detector.onTouchEvent(event);
        int action = event.getActionMasked();
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
                && owner.doubleTapListener != null) {
            owner.doubleTapListener.onTap();
        }
        return handled;
    }
}
