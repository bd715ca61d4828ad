/*
 * Handles two kinds of tap on the tool panel. Mode 0 builds a language picker dialog: a title, a
 * scrollable list of radio rows kept in a map by language key, and cancel and confirm buttons.
 * Every other mode commits the typed text, sends it to /ai/aiQuestion and hands a selectable
 * answer label to the success handler. controller supplies the context, colours, dialog field and
 * loading dots, while target is only given to the DialogBuilder.
 */
package app.ai.chat;

import app.emoji.LoadingDotsView;
import app.ime.input.ChatRequest;
import app.ime.input.ChatUtils;
import app.ime.input.DialogButtonListener;
import app.ime.input.ToolPanel;
import app.ui.TypedHolder;
import app.ui.widgets.RadioOption;
import app.ui.widgets.ScrollContainer;
import app.ui.widgets.StackLayout;
import app.ui.widgets.TextLabel;
import ui.dialog.DialogBuilder;
import util.LanguageCodes;
import ui.panel.ContentPanel;
import ui.listener.TapListener;
import v1.AiApi;
import res.ResourceColors;

import android.widget.RadioButton;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

public final class ToolMenuHandler implements TapListener {
    public final ToolPanel controller;
    /** 0: language picker dialog; otherwise an AI question. */
    public final int mode;
    /**
     * Only passed to the DialogBuilder constructor; every other step goes through controller.
     */
    public final ToolPanel target;

    public ToolMenuHandler(ToolPanel controller, ToolPanel target, int mode) {
        this.controller = controller;
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onTap() {
        ToolPanel toolPanel = controller;
        switch (mode) {
            case 0: {
                // Language picker: a scrollable radio list followed by cancel/confirm buttons.
                toolPanel.recordUsage();
                // The builder is built for target but stored on controller, and every later lookup
                // reads it back through controller's dialog field.
                DialogBuilder builder = new DialogBuilder(target);
                toolPanel.dialog = builder;
                builder.setWidth("50%");
                DialogBuilder db = (DialogBuilder) toolPanel.dialog;
                StackLayout root = (StackLayout) db.root;
                StackLayout body = db.body;
                root.removeChild(body);
                body.setHeight("80%");
                root.addChild(body);
                // toolPanel.dialog still holds builder, so layout is the very body that was just
                // detached, set to 80% height and added back to the root.
                StackLayout layout = ((DialogBuilder) toolPanel.dialog).body;
                layout.orientation = 2;
                layout.distribution = 4;
                layout.setFillColor(ResourceColors.getColor(toolPanel.view.getContext(), 2131034690));
                layout.applyPadding("10dp");
                layout.setCornerRadius("5dp");
                TextLabel title = new TextLabel(toolPanel.view.getContext(), "选择语言：");
                title.setTextSize("16dp");
                title.setTextColor(ResourceColors.getColor(toolPanel.view.getContext(), 2131034703));
                layout.addChild(title);
                ScrollContainer scroll = new ScrollContainer(toolPanel.view.getContext());
                scroll.setHeight("55%");
                Map<String, RadioOption> map = new HashMap<>();
                // One row is made per id from LanguageCodes.values(27), skipping ids 1 and 2, so
                // the names for those two ids are never offered. An id outside 1 to 27 reaches
                // throw null, which raises a NullPointerException and leaves the dialog half
                // built.
                for (int id : LanguageCodes.values(27)) {
                    if (id == 1 || id == 2) continue;
                    RadioOption row = new RadioOption(toolPanel.view.getContext());
                    row.setTextColor(ResourceColors.getColor(toolPanel.view.getContext(), 2131034703));
                    String name;
                    switch (id) {
                        case 1:
                            name = "中文";
                            break;
                        case 2:
                            name = "英语";
                            break;
                        case 3:
                            name = "粤语";
                            break;
                        case 4:
                            name = "文言文";
                            break;
                        case 5:
                            name = "日语";
                            break;
                        case 6:
                            name = "韩语";
                            break;
                        case 7:
                            name = "法语";
                            break;
                        case 8:
                            name = "西班牙语";
                            break;
                        case 9:
                            name = "泰语";
                            break;
                        case 10:
                            name = "阿拉伯语";
                            break;
                        case 11:
                            name = "俄语";
                            break;
                        case 12:
                            name = "葡萄牙语";
                            break;
                        case 13:
                            name = "德语";
                            break;
                        case 14:
                            name = "意大利语";
                            break;
                        case 15:
                            name = "希腊语";
                            break;
                        case 16:
                            name = "荷兰语";
                            break;
                        case 17:
                            name = "波兰语";
                            break;
                        case 18:
                            name = "保加利亚语";
                            break;
                        case 19:
                            name = "爱沙尼亚语";
                            break;
                        case 20:
                            name = "丹麦语";
                            break;
                        case 21:
                            name = "芬兰语";
                            break;
                        case 22:
                            name = "捷克语";
                            break;
                        case 23:
                            name = "罗马尼亚语";
                            break;
                        case 24:
                            name = "斯洛文尼亚语";
                            break;
                        case 25:
                            name = "瑞典语";
                            break;
                        case 26:
                            name = "匈牙利语";
                            break;
                        case 27:
                            name = "越南语";
                            break;
                        default:
                            throw null;
                    }
                    ((RadioButton) row.view).setText(name);
                    // Each row's handler receives this handler, the map shared by all rows, the
                    // row itself and code 2.
                    row.setOnSingleTapListener(new ChatRequest(this, map, row, 2));
                    scroll.addChild(row);
                    // Rows are keyed by ChatUtils.keyFor(id). If two ids gave the same key, the
                    // later row would replace the earlier one in the map while both stay in the
                    // list.
                    map.put(ChatUtils.keyFor(id), row);
                }
                // Preselects the row stored under CANTONESE. If keyFor produced no such key, get
                // returns null and setChecked throws a NullPointerException.
                map.get("CANTONESE").setChecked(true);
                layout.addChild(scroll);
                StackLayout btnRow = new StackLayout(toolPanel.view.getContext());
                btnRow.setWidth("100%");
                btnRow.distribution = 4;
                ContentPanel confirm = new ContentPanel(toolPanel.view.getContext(),
                        ChatUtils.resolveColor(toolPanel.view, 2131034704));
                confirm.setFillColor(ResourceColors.getColor(toolPanel.view.getContext(), 2131034703));
                TextLabel confirmLbl = new TextLabel(toolPanel.view.getContext(), "确认");
                confirmLbl.setTextSize("20dp");
                confirmLbl.setTextColor(ResourceColors.getColor(toolPanel.view.getContext(), 2131034690));
                confirm.addChild(confirmLbl);
                // Confirm gets code 4 and the whole map rather than a single row.
                confirm.setOnSingleTapListener(new DialogButtonListener(this, 4, map));
                ContentPanel cancel = new ContentPanel(toolPanel.view.getContext(),
                        ChatUtils.resolveColor(toolPanel.view, 2131034704));
                cancel.setFillColor(ResourceColors.getColor(toolPanel.view.getContext(), 2131034690));
                TextLabel cancelLbl = new TextLabel(toolPanel.view.getContext(), "取消");
                cancelLbl.setTextSize("20dp");
                cancelLbl.setTextColor(ResourceColors.getColor(toolPanel.view.getContext(), 2131034703));
                cancel.addChild(cancelLbl);
                // Cancel gets only code 7 and this handler, without the map.
                cancel.setOnSingleTapListener(new TypedHolder(7, this));
                btnRow.addChild(cancel);
                btnRow.addChild(confirm);
                layout.addChild(btnRow);
                break;
            }
            default:
                // As in the tool listener's AI modes, nothing happens while the dots run, and null
                // input only shows a prompt instead of sending a request.
                if (!((LoadingDotsView) toolPanel.resultView).isRunning()) {
                    toolPanel.recordUsage();
                    String text = toolPanel.getInputText();
                    if (text == null) {
                        ((LoadingDotsView) toolPanel.resultView).showMessage("请先输入文本！");
                    } else {
                        ((LoadingDotsView) toolPanel.resultView).start();
                        // The answer is shown in a selectable label.
                        TextLabel answerLbl = new TextLabel(toolPanel.view.getContext(), "");
                        ((TextView) answerLbl.view).setTextIsSelectable(true);
                        Map<String, String> params = new HashMap<>();
                        params.put("text", text);
                        // The question text is committed with true before the request is posted,
                        // as in ToolClickListener mode 7.
                        toolPanel.commitInput(text, true);
                        ChatRequest request = AiApi.post("/ai/aiQuestion", params, true);
                        // Success goes to a DialogButtonListener with code 5 and the label built
                        // above; failure goes to a TypedHolder with code 8 and this handler.
                        request.onSuccess = new DialogButtonListener(this, 5, answerLbl);
                        request.onFailure = new TypedHolder(8, this);
                    }
                }
        }
    }
}
