/*
 * TimerTask that runs on a Timer's background thread and hands UI work to DeferredTask by posting
 * onto a view. It passes itself so that the posted task can reach target. Kind 0 advances the
 * loading animation, kind 1 ends a timed message, and other kinds delete a character in the IME.
 */
package app.emoji;

import clipboard.action.ActionClickListener;

import java.util.Timer;
import java.util.TimerTask;

public final class TimerTick extends TimerTask {
    /**
     * Must match target: 0 and 1 expect a LoadingDotsView, and any other value expects an
     * ActionClickListener.
     */
    public final int kind;
    public final Object target;

    public TimerTick(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        Object obj = target;
        switch (kind) {
            case 0: {
                LoadingDotsView dotsView = (LoadingDotsView) obj;
                dotsView.view.post(new DeferredTask(1, this));
                // The frame is posted first and the index advanced afterwards, wrapping from 9
                // back to 0, so indices stay within the ten frames.
                if (++dotsView.frameIndex == 10) {
                    dotsView.frameIndex = 0;
                }
                return;
            }
            case 1: {
                LoadingDotsView dotsView = (LoadingDotsView) obj;
                dotsView.view.post(new DeferredTask(2, this));
                // Cancelling the view's timer here makes the message clear only once and leaves no
                // timer running.
                Timer timer = dotsView.timer;
                if (timer != null) {
                    timer.cancel();
                    dotsView.timer = null;
                }
                dotsView.frameIndex = 0;
                return;
            }
            default:
                ((ActionClickListener) obj).ime.view.post(new DeferredTask(3, this));
                return;
        }
    }
}
