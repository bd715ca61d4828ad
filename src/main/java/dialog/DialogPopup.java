/*
 * Builds a yes/no popup from a DialogBuilder: a vertical box holding the question text above a row
 * of two buttons, shown centred over the anchor's window as soon as it is constructed. Each button
 * carries a ClickAction that holds this popup and the button's kind, so the action can tell which
 * button was tapped. close dismisses the window and sets config.popup back to null.
 */
package dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import app.ui.widgets.ClickAction;
import app.ui.widgets.StackLayout;
import app.ui.widgets.TextLabel;

import res.ResourceColors;

import ui.dialog.DialogBuilder;
import ui.panel.ContentPanel;

/**
 * The question of config in a popup over its anchor, with 取消 (ClickAction 0) and 确认 (ClickAction
 * 1). A tap outside closes it when config is cancelable.
 */
public final class DialogPopup {
    public final DialogBuilder config;
    public final PopupWindow popup;

    public DialogPopup(DialogBuilder config) {
        this.config = config;
        Context context = config.anchor.view.getContext();
        StackLayout box = new StackLayout(context);
        box.orientation = 2;
        box.alignment = 3;
        box.setFillColor(ResourceColors.getColor(context, 2131034690));
        box.setBorder(ResourceColors.getColor(context, 2131034704), "2dp", "2dp", "2dp", "2dp");
        box.applyPadding("15dp");
        box.setCornerRadius("10dp");
        TextLabel question = new TextLabel(context, config.title);
        question.setTextColor(ResourceColors.getColor(context, 2131034703));
        question.setTextSize("18dp");
        box.addChild(question);
        StackLayout buttons = new StackLayout(context);
        buttons.distribution = 5;
        buttons.setMargins("0dp", "10dp", "0dp", "0dp");
        // The two buttons swap the same two colour resources between fill and text, so 取消 and 确认
        // look like inverses of each other.
        buttons.addChild(button(context, "取消", 2131034690, 2131034703, 0));
        buttons.addChild(button(context, "确认", 2131034703, 2131034690, 1));
        box.addChild(buttons);
        // The final true makes the window focusable, so it takes input while it is shown.
        popup = new PopupWindow(box.view, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popup.setOutsideTouchable(config.cancelable);
        // showAtLocation uses the anchor only for its window; Gravity.CENTER centres the popup in
        // that window, not on the anchor view.
        popup.showAtLocation(config.anchor.view, Gravity.CENTER, 0, 0);
    }

    /**
     * One button: a ContentPanel framed in the border colour, filled with fill and labelled in
     * color. kind is handed to ClickAction, which gets 0 for 取消 and 1 for 确认.
     */
    private ContentPanel button(Context context, String text, int fill, int color, int kind) {
        ContentPanel button = new ContentPanel(context, ResourceColors.getColor(context, 2131034704));
        button.setFillColor(ResourceColors.getColor(context, fill));
        button.setMargins("10dp", "0dp", "10dp", "0dp");
        TextLabel label = new TextLabel(context, text);
        label.setTextColor(ResourceColors.getColor(context, color));
        label.setTextSize("18dp");
        button.addChild(label);
        button.setOnSingleTapListener(new ClickAction(this, kind));
        return button;
    }

    /**
     * Dropping config.popup as well leaves the builder with no reference to a window that is
     * already dismissed.
     */
    public void close() {
        popup.dismiss();
        config.popup = null;
    }
}
