/*
 * Turns a request outcome into feedback on a ToolPanel's LoadingDotsView: a status message, a
 * wrong-password notice, or the reply committed to input. The mode fixed at construction decides
 * how onResult reads its argument. Mode 0 accepts any object, mode 2 needs a JSONObject, and every
 * other mode needs a String.
 */
package app.ai.chat;

import app.emoji.LoadingDotsView;
import app.ime.input.ToolPanel;

import org.json.JSONException;
import org.json.JSONObject;

import callback.ResultListener;

// 0: show the message; 2: error response (code 603 means a wrong password); otherwise commit the reply text.
public final class ResponseCallback implements ResultListener {
    public final int mode;
    public final ToolPanel controller;
    public final String message;

    public ResponseCallback(ToolPanel controller, String message, int mode) {
        this.mode =mode;
        this.controller =controller;
        this.message =message;
    }

    /** HttpCallback hands a failed connection on as code -1. */
    static boolean failedConnection(Object object) {
        // optInt yields 0 when code is missing, so only an explicit -1 counts: {"code":-1} gives
        // true, {} gives false.
        return object instanceof JSONObject && ((JSONObject) object).optInt("code") == -1;
    }

    @Override
    public final void onResult(Object object) {
        switch (mode) {
            case 0:
                ((LoadingDotsView) controller.resultView).showMessage(failedConnection(object) ? "连接失败！" : message);
                break;
            case 1: {
                String text = (String)object;
                ToolPanel toolPanel = controller;
                // When commitInput returns true the stored message is shown, otherwise the dots
                // just stop. The default branch repeats this for every mode other than 0, 1 and 2.
                if (toolPanel.commitInput(text, true)) {
                    ((LoadingDotsView) toolPanel.resultView).showMessage(message);
                } else {
                    ((LoadingDotsView) toolPanel.resultView).stop();
                }
                break;
            }
            case 2: {
                String fallback = message;
                ToolPanel holder = controller;
                try {
                    // getInt throws JSONException when code is missing or not numeric, and that
                    // falls back to message. An argument that is not a JSONObject raises
                    // ClassCastException, which the catch does not cover. Example: code 603 gives
                    // the password notice, -1 gives connection failure, 500 gives the fallback.
                    if (((JSONObject)object).getInt("code") == 603) {
                        ((LoadingDotsView) holder.resultView).showMessage("密码错误！");
                    } else {
                        ((LoadingDotsView) holder.resultView).showMessage(failedConnection(object) ? "连接失败！" : fallback);
                    }
                } catch (JSONException e) {
                    ((LoadingDotsView) holder.resultView).showMessage(fallback);
                }
                break;
            }
            default: {
                String text = (String)object;
                ToolPanel h = controller;
                if (h.commitInput(text, true)) {
                    ((LoadingDotsView) h.resultView).showMessage(message);
                } else {
                    ((LoadingDotsView) h.resultView).stop();
                }
                break;
            }
        }
    }
}
