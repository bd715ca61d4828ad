/*
 * Forwards GestureDetector callbacks to the listener fields of the owning TouchHandler, skipping
 * any that are null. A down goes to onPress, a single tap-up and a long press go to their
 * TapListeners, and scroll distances go to scrollListener. Show-press and fling do nothing. The
 * fields are read at each event, so listeners set after the adapter is built still take effect.
 */
package ui.touch;

import android.view.GestureDetector;
import android.view.MotionEvent;

public final class GestureAdapter implements GestureDetector.OnGestureListener {
        public final TouchHandler owner;

        public GestureAdapter(TouchHandler owner) {
            this.owner = owner;
        }

        @Override
        public final boolean onDown(MotionEvent e) {
            if (owner.listener != null) {
                owner.listener.onPress();
            }
            // Reports the down as handled even when there is no press listener.
            return true;
        }

        @Override
        public final void onShowPress(MotionEvent e) {
        }

        @Override
        public final boolean onSingleTapUp(MotionEvent e) {
            if (owner.singleTapListener != null) {
                owner.singleTapListener.onTap();
            }
            return true;
        }

        @Override
        public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if (owner.scrollListener != null) {
                owner.scrollListener.onScroll(distanceX, distanceY);
            }
            // Scrolls are reported as not consumed, even after the listener has run.
            return false;
        }

        @Override
        public final void onLongPress(MotionEvent e) {
            // A long press reuses the TapListener callback, so the listener cannot tell it apart
            // from a tap.
            if (owner.longPressListener != null) {
                owner.longPressListener.onTap();
            }
        }

        @Override
        public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // Flings are not handled
            return false;
        }
    }
