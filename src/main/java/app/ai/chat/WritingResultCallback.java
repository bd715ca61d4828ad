/*
 * Relays the outcome of the /ai/aiConWri request started by ToolClickListener mode 7 back to that
 * listener's panel, reaching its loading dots and input through owner.owner.
 */
package app.ai.chat;

import app.emoji.LoadingDotsView;

import callback.ResultListener;

// Callbacks of the AI writing request: 0 when finished, 1 on failure, otherwise the reply text.
public final class WritingResultCallback implements ResultListener {
    public final ToolClickListener owner;
    public final int mode;

    public WritingResultCallback(ToolClickListener owner, int mode) {
        this.owner =owner;
        this.mode =mode;
    }

    @Override
    public final void onResult(Object object) {
        switch (mode) {
            case 0:
                // A non-Boolean argument fails on unboxing, and false leaves the loading dots
                // running.
                if ((boolean)object) ((LoadingDotsView) owner.owner.resultView).stop();
                break;
            case 1:
                ((LoadingDotsView) owner.owner.resultView).showMessage("连接失败！");
                break;
            default:
                String text = (String)object;
                // The reply is committed with false, whereas mode 7 committed the typed text with
                // true before sending.
                owner.owner.commitInput(text, false);
                break;
        }
    }
}
