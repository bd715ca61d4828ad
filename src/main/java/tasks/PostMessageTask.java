/*
 * Casts owner and arg to whatever the chosen kind expects, so a mismatch throws ClassCastException
 * only when the task runs. For kind 1, DialogBuilder attaches the dialog before it is filled and
 * button() makes both choices. Accepting saves through FontUtils before the activity's content is
 * rebuilt.
 */
package tasks;

import android.content.Context;
import app.emoji.LoadingDotsView;
import app.keyboard.DelayedHideTask;
import app.ui.widgets.StackLayout;
import app.ui.widgets.TextLabel;
import io.gitee.lhcyh.mpim.MpimActivity;
import res.ResourceColors;
import settings.AppSettings;
import ui.dialog.DialogBuilder;
import ui.listener.TapListener;
import ui.panel.ContentPanel;
import util.FontUtils;

/**
 * Work posted to the view's thread. Kind 1 shows the privacy policy on an MpimActivity, kind 2
 * shows a message on a LoadingDotsView, kind 3 dispatches the pending code of a DelayedHideTask.
 */
public final class PostMessageTask implements Runnable {
    /**
     * The policy text shown in the dialog's body, below its title.
     */
    public static final String POLICY = "摩斯输入法不收集、不保存您输入的文字。剪贴板记录与设置只保存在本机。"
            + "使用工具面板（转换、加密、翻译、二维码、AI）时，所选文字会发送到服务器处理，结果只返回给您，服务器不保存。";
    public final Object owner;
    public final int kind;
    public final Object arg;

    public PostMessageTask(Object owner, int kind, Object arg) {
        this.owner = owner;
        this.kind = kind;
        this.arg = arg;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 1: {
                MpimActivity activity = (MpimActivity) owner;
                AppSettings settings = (AppSettings) arg;
                Context ctx = activity.layout.view.getContext();
                // Constructing DialogBuilder already adds its dimmed root over activity.layout, so
                // the children added below appear in a dialog that is already on screen.
                DialogBuilder dialog = new DialogBuilder(activity.layout);
                // A tap outside the policy does not close it.
                dialog.cancelable = false;
                StackLayout root = dialog.body;
                root.setFillColor(ResourceColors.getColor(ctx, 2131034690));
                root.applyPadding("15dp");
                root.setCornerRadius("10dp");
                TextLabel title = new TextLabel(ctx, "隐私政策");
                title.setTextColor(ResourceColors.getColor(ctx, 2131034703));
                root.addChild(title);
                TextLabel text = new TextLabel(ctx, POLICY);
                text.setTextColor(ResourceColors.getColor(ctx, 2131034723));
                root.addChild(text);
                StackLayout btns = new StackLayout(ctx);
                btns.distribution = 5;
                // Declining closes the app, so the policy shows again at the next start.
                btns.addChild(button(ctx, "不同意", () -> {
                    dialog.dismiss();
                    activity.finish();
                }));
                // The screen is rebuilt so its rows hold the settings saved here.
                btns.addChild(button(ctx, "同意", () -> {
                    // Set before saving, because saveSettings writes the object's current public
                    // fields as JSON; saving first would store privacyAccepted as false.
                    settings.privacyAccepted = true;
                    FontUtils.saveSettings(ctx, settings);
                    dialog.dismiss();
                    activity.refreshContent();
                }));
                root.addChild(btns);
                // Without this return, control would fall into case 2 and cast the activity to
                // LoadingDotsView.
                return;
            }
            case 2:
                ((LoadingDotsView) owner).setText((String) arg);
                // Stops the fall-through into the default branch.
                return;
            // Any kind other than 1 or 2 comes here, so owner must then be a DelayedHideTask and
            // arg a Context.
            default:
                ((DelayedHideTask) owner).controller.dispatchCurrentKey((Context) arg, false);
        }
    }

    /**
     * Builds a tappable panel with 10dp margins on all sides and a coloured label; both dialog
     * buttons share this look and differ only in text and listener.
     */
    private static ContentPanel button(Context ctx, String text, TapListener listener) {
        ContentPanel button = new ContentPanel(ctx, ResourceColors.getColor(ctx, 2131034704));
        button.setFillColor(ResourceColors.getColor(ctx, 2131034690));
        button.setMargins("10dp", "10dp", "10dp", "10dp");
        TextLabel label = new TextLabel(ctx, text);
        label.setTextColor(ResourceColors.getColor(ctx, 2131034703));
        button.addChild(label);
        button.setOnSingleTapListener(listener);
        return button;
    }
}
