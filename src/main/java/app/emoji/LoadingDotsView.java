/*
 * Text label that cycles through frames as a loading animation and can show a message that clears
 * itself. A java.util.Timer runs TimerTick instances off the UI thread, and each tick posts a
 * DeferredTask to the view so that setText runs on the UI thread. The timer field is the shared
 * state: start, stop and showMessage each cancel any existing timer before replacing it.
 */
package app.emoji;

import app.ui.widgets.TextLabel;

import android.content.Context;

import java.util.Timer;

import tasks.PostMessageTask;

import res.ResourceColors;

public final class LoadingDotsView
        extends TextLabel {
    public static final String[] frames;
    public Timer timer = null;

    static {
        String[] strArr = new String[]{"·", "·-", "·-·", "·-··", "", "·", "··",
                "···", "····", ""};
        frames = strArr;
    }

    public int frameIndex = 0;

    public final boolean isRunning() {
        boolean running;
        if (timer != null) {
            running = true;
        } else {
            running = false;
        }
        return running;
    }

    public final void showMessage(String str) {
        // Cancels any running animation, shows str through a posted task, then schedules TimerTick
        // kind 1. After 1500 ms that tick clears the text and drops the timer.
        Timer timer = this.timer;
        if (timer != null) {
            timer.cancel();
            this.timer = null;
        }
        this.frameIndex = 0;
        view.post(new PostMessageTask(this, 2, str));
        Timer _t = new Timer();
        this.timer = _t;
        _t.schedule(new TimerTick(1, this), 1500L);
    }

    public LoadingDotsView(Context context) {
        super(context, "");
        setTypeface(TextLabel.typeface);
        setTextColor(
                ResourceColors.getColor(context, 2131034703));
        setTextSize("15dp");
    }

    public final void start() {
        stop();
        timer = new Timer();
        // Shows one frame every 300 ms, starting at once. TimerTick kind 0 wraps frameIndex at 10,
        // the length of frames.
        timer.schedule(new TimerTick(0, this), 0L, 300L);
    }

    public final void stop() {
        Timer timer = this.timer;
        if (timer != null) {
            timer.cancel();
            this.timer = null;
        }
        frameIndex = 0;
        // The text is cleared on the view's thread, not directly, matching how the ticks update
        // it.
        view.post(new DeferredTask(0, this));
    }
}
