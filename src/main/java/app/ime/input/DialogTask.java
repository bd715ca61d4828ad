/*
 * Builds UI or starts background work depending on taskType: 0 fills an update prompt with a
 * changelog and Cancel/Confirm buttons, 1 fills a tall tool dialog around an existing text label,
 * and every other value starts emoji font loading on a supplied executor. The fields owner,
 * payload and extra carry different objects per type, and run casts them directly, so a mismatched
 * combination fails with a ClassCastException. Case 0 hands its buttons to DismissCallback and
 * UpdateDownloader. The default case reports failure to an AiApi and shuts the executor down,
 * while success goes through ExecutorShutdownCallback.
 */
package app.ime.input;

import emojicompat.DefaultEmojiCompatConfig;
import emojicompat.ExecutorShutdownCallback;
import emojicompat.FontRequestEmojiCompatConfig;
import emojicompat.MetadataLoader;
import fontloader.FontLoaderState;

import android.content.Context;
import android.graphics.Color;

import app.ui.TypedHolder;
import app.ui.widgets.ScrollContainer;
import app.ui.widgets.StackLayout;
import app.ui.widgets.TextLabel;
import app.ai.chat.ToolMenuHandler;

import io.gitee.lhcyh.mpim.MpimActivity;

import res.ResourceColors;

import ui.dialog.DialogBuilder;
import ui.panel.ContentPanel;

import java.util.concurrent.ThreadPoolExecutor;

import v1.AiApi;

public final class DialogTask implements Runnable {
    public final int taskType;
    public final Object owner;
    public final Object payload;
    public final Object extra;

    public DialogTask(Object owner, Object payload, Object extra, int taskType) {
        this.taskType = taskType;
        this.owner = owner;
        this.payload = payload;
        this.extra = extra;
    }

    @Override
    public final void run() {
        switch (taskType) {
            case 0: {
                // Case 0 expects owner to be an ImeCallback, payload the changelog text shown as
                // the description, and extra the address the update is downloaded from.
                ImeCallback callback = (ImeCallback) owner;
                MpimActivity activity = callback.activity;
                DialogBuilder dialog = new DialogBuilder(activity.layout);
                StackLayout root = dialog.body;
                root.setFillColor(ResourceColors.getColor(activity.layout.view.getContext(), 2131034690));
                root.setBorder(ChatUtils.resolveColor(activity.layout.view, 2131034704), "2dp", "2dp", "2dp", "2dp");
                root.applyPadding("15dp");
                root.setCornerRadius("10dp");
                // The title reads "version update"; colours throughout come from resource ids via
                // ResourceColors and ChatUtils.
                TextLabel title = new TextLabel(activity.layout.view.getContext(), "版本更新");
                title.setTextColor(ResourceColors.getColor(activity.layout.view.getContext(), 2131034703));
                root.addChild(title);
                String logs = (String) payload;
                TextLabel description = new TextLabel(activity.layout.view.getContext(), logs);
                description.setTextColor(ResourceColors.getColor(activity.layout.view.getContext(), 2131034723));
                root.addChild(description);
                StackLayout btns = new StackLayout(activity.layout.view.getContext());
                btns.distribution = 5;
                ContentPanel cancel = new ContentPanel(activity.layout.view.getContext(), ChatUtils.resolveColor(activity.layout.view, 2131034704));
                cancel.setFillColor(ResourceColors.getColor(activity.layout.view.getContext(), 2131034690));
                cancel.setMargins(null, null, "10dp", null);
                // DismissCallback kind 0 dismisses unconditionally, so Cancel always closes the
                // dialog.
                cancel.setOnSingleTapListener(new app.ime.input.DismissCallback(dialog, 0));
                TextLabel cancelText = new TextLabel(activity.layout.view.getContext(), "取消");
                cancelText.setTextColor(ResourceColors.getColor(activity.layout.view.getContext(), 2131034703));
                cancel.addChild(cancelText);
                btns.addChild(cancel);
                ContentPanel confirm = new ContentPanel(activity.layout.view.getContext(), Integer.valueOf(ResourceColors.getColor(activity.layout.view.getContext(), 2131034704)));
                confirm.setFillColor(ResourceColors.getColor(activity.layout.view.getContext(), 2131034703));
                confirm.setMargins("10dp", null, null, null);
                // extra becomes the download URL, and the changelog text is passed as the third
                // argument, which UpdateDownloader.onTap puts into the apk file name; onTap also
                // dismisses this dialog after enqueueing.
                confirm.setOnSingleTapListener(new UpdateDownloader(callback, (String) extra, logs, dialog));
                TextLabel confirmText = new TextLabel(activity.layout.view.getContext(), "确认");
                confirmText.setTextColor(ResourceColors.getColor(activity.layout.view.getContext(), 2131034690));
                confirm.addChild(confirmText);
                btns.addChild(confirm);
                root.addChild(btns);
                return;
            }
            case 1: {
                // Case 1 expects owner to be a DialogButtonListener whose own owner is a
                // ToolMenuHandler, payload the ToolPanel hosting the dialog, and extra the
                // TextLabel to display.
                DialogButtonListener dialogBtn = (DialogButtonListener) owner;
                ToolMenuHandler toolMenuHandler = (ToolMenuHandler) dialogBtn.owner;
                ToolPanel toolPanel = (ToolPanel) payload;
                // The new dialog is stored on the handler's controller before it is filled,
                // replacing whatever dialog the controller held.
                toolMenuHandler.controller.dialog = new DialogBuilder(toolPanel);
                DialogBuilder dialog = (DialogBuilder) toolMenuHandler.controller.dialog;
                dialog.setHeight("90%");
                StackLayout root = (StackLayout) dialog.root;
                StackLayout content = dialog.body;
                // The body is detached from the root, given a 90% height and attached again; the
                // dialog as a whole was set to 90% just above.
                root.removeChild(content);
                content.setHeight("90%");
                root.addChild(content);
                StackLayout landscape = content;
                landscape.orientation = 2;
                landscape.distribution = 4;
                landscape.setFillColor(ResourceColors.getColor(toolMenuHandler.controller.view.getContext(), 2131034690));
                landscape.setBorder(ChatUtils.resolveColor(toolMenuHandler.controller.view, 2131034704), "2dp", "2dp", "2dp", "2dp");
                landscape.applyPadding("15dp");
                landscape.setCornerRadius("5dp");
                StackLayout warningLayout = new StackLayout(toolMenuHandler.controller.view.getContext());
                warningLayout.orientation = 1;
                warningLayout.alignment = 3;
                warningLayout.distribution = 5;
                warningLayout.setWidth("100%");
                // The notice reads "content is AI-generated, for reference only" and shares its
                // row with a large × glyph.
                TextLabel warning = new TextLabel(toolMenuHandler.controller.view.getContext(), "内容为AI生成，仅供参考！");
                warning.setTextColor(Color.GRAY);
                warning.setTextSize("15dp");
                warningLayout.addChild(warning);
                TextLabel warning2 = new TextLabel(toolMenuHandler.controller.view.getContext(), "×");
                warning2.setTypeface(TextLabel.typeface);
                warning2.setTextColor(ResourceColors.getColor(toolMenuHandler.controller.view.getContext(), 2131034703));
                warning2.setTextSize("40dp");
                // Taps on the × go to a TypedHolder of kind 9 that holds the same button listener.
                warning2.setOnSingleTapListener(new TypedHolder(9, dialogBtn));
                warningLayout.addChild(warning2);
                landscape.addChild(warningLayout);
                ScrollContainer scroll = new ScrollContainer(toolMenuHandler.controller.view.getContext());
                scroll.widthMode = "100%";
                scroll.setHeight("90%");
                scroll.applyPaddingEach(null, null, null, "20dp");
                // The caller's own label object is restyled and placed in the scroll container, so
                // the caller still holds the displayed label.
                TextLabel textLabel3 = (TextLabel) extra;
                textLabel3.setTextSize("15dp");
                textLabel3.setTextColor(ResourceColors.getColor(toolMenuHandler.controller.view.getContext(), 2131034703));
                scroll.addChild(textLabel3);
                landscape.addChild(scroll);
                return;
            }
            default: {
                // Any other taskType expects owner to be a TypedHolder whose target is a Context,
                // payload the AiApi to notify, and extra the executor for font loading.
                TypedHolder holder = (TypedHolder) owner;
                AiApi aiApi = (AiApi) payload;
                ThreadPoolExecutor executor = (ThreadPoolExecutor) extra;
                try {
                    FontRequestEmojiCompatConfig lookup = DefaultEmojiCompatConfig.create((Context) holder.target);
                    if (lookup == null) {
                        // This throw happens inside the try, so a missing provider takes the same
                        // path as any other failure: onFailed on the AiApi, then executor
                        // shutdown.
                        throw new RuntimeException("EmojiCompat font provider not available on this device.");
                    } else {
                        MetadataLoader loader = lookup.metadataLoader;
                        // If the loader is not a FontLoaderState, the ClassCastException also
                        // lands in the catch below.
                        FontLoaderState state = (FontLoaderState) loader;
                        synchronized (state.lock) {
                            state.executor = executor;
                        }
                        lookup.metadataLoader.initEmojiCompat(new ExecutorShutdownCallback(aiApi, executor));
                        return;
                    }
                } catch (Throwable throwable) {
                    // Every Throwable, errors included, ends here; shutdown lets tasks already
                    // submitted finish but refuses new ones.
                    aiApi.onFailed(throwable);
                    executor.shutdown();
                    return;
                }
            }
        }
    }
}
