/*
 * Dispatches a tap on one of a ToolPanel's tool buttons, chosen by mode. The tap becomes a
 * conversion, translation, QR or AI request, a password dialog, or the closing of a panel. Modes 6
 * and 7 post their own AiApi requests with three callback objects that keep this listener as
 * owner, so replies reach the same panel's loading dots and input. Both refuse to start while the
 * dots are running, and they show a prompt instead of sending when getInputText returns null.
 */
package app.ai.chat;

import app.emoji.LoadingDotsView;
import app.ime.input.ChatRequest;
import app.ime.input.ToolPanel;
import io.gitee.lhcyh.mpim.service.MpimService;

import java.util.HashMap;
import java.util.Map;

import ui.listener.TapListener;
import callback.ResultListener;
import v1.AiApi;

public final class ToolClickListener implements TapListener, ResultListener {
    public final ToolPanel owner;
    /** Selected tool; see the switch in {@link #onTap()}. */
    public final int mode;

    public ToolClickListener(ToolPanel owner, int mode) {
        this.owner = owner;
        this.mode = mode;
    }

    @Override
    public void onTap() {
        ToolPanel h = owner;
        switch (mode) {
            // Modes 0 and 12 and the default all call requestConvert with code 0; modes 3 and 4
            // hit the same translate endpoint and differ only in that code.
            case 0: ToolPanel.requestConvert(h, "/utils/convertToPinyin", 0); break;
            case 1: ToolPanel.showPasswordDialog(h, true); break;
            case 2: ToolPanel.showPasswordDialog(h, false); break;
            case 3: ToolPanel.requestConvert(h, "/utils/translate", 1); break;
            case 4: ToolPanel.requestConvert(h, "/utils/translate", 2); break;
            case 5: ToolPanel.requestAi(h, "/utils/textToQRCode", ""); break;
            case 6:
                // The running check keeps a second tap from posting another request while the dots
                // still run; recordUsage happens only once the tap is accepted.
                if (!((LoadingDotsView) h.resultView).isRunning()) {
                    h.recordUsage();
                    String text = h.getInputText();
                    if (text == null) {
                        ((LoadingDotsView) h.resultView).showMessage("请先输入文本！");
                    } else {
                        ((LoadingDotsView) h.resultView).start();
                        Map<String, String> params = new HashMap<>();
                        params.put("text", text);
                        // The callbacks are attached after post returns. onSuccess receives the
                        // reply text, onFailure shows the connection error, and extra (code 0)
                        // stops the dots when it receives true.
                        ChatRequest request = AiApi.post("/ai/aiPolish", params, true);
                        request.onSuccess = new PolishResultCallback(this, 2);
                        request.onFailure = new PolishResultCallback(this, 1);
                        request.extra = new PolishResultCallback(this, 0);
                    }
                }
                break;
            case 7:
                if (!((LoadingDotsView) h.resultView).isRunning()) {
                    h.recordUsage();
                    String text = h.getInputText();
                    if (text == null) {
                        ((LoadingDotsView) h.resultView).showMessage("请先输入文本！");
                    } else {
                        // Unlike mode 6, the typed text is committed with true before the request
                        // is posted.
                        h.commitInput(text, true);
                        ((LoadingDotsView) h.resultView).start();
                        Map<String, String> params = new HashMap<>();
                        params.put("text", text);
                        ChatRequest request = AiApi.post("/ai/aiConWri", params, true);
                        request.onSuccess = new WritingResultCallback(this, 2);
                        request.onFailure = new WritingResultCallback(this, 1);
                        request.extra = new WritingResultCallback(this, 0);
                    }
                }
                break;
            case 8: {
                // Close the panel currently open in the service and restore its main layout.
                MpimService service = (MpimService) h.service;
                ToolPanel active = service.activePanel;
                // With no active panel nothing is closed, but usage is still recorded. Otherwise
                // the container is emptied and the main layout put back before activePanel is
                // cleared.
                if (active != null) {
                    active.dismissDialog();
                    service.container.removeAllChildren();
                    service.container.addChild(service.mainLayout);
                    service.activePanel = null;
                }
                h.recordUsage();
                break;
            }
            case 9: ToolPanel.requestAi(h, "/ai/aiImage", "内容为AI生成，仅供参考！"); break;
            case 11:
                h.recordUsage();
                h.dismissDialog();
                break;
            case 12:
                ToolPanel.requestConvert(h, "/utils/convertToSimplifiedChinese", 0);
                break;
            // Mode 10, any value above 12 and any negative value all land here and convert to
            // traditional Chinese.
            default:
                ToolPanel.requestConvert(h, "/utils/convertToTraditionalChinese", 0);
                break;
        }
    }

    /** Shows the connection error. */
    @Override
    public void onResult(Object t) {
        ((LoadingDotsView) owner.resultView).showMessage("连接失败！");
    }
}
