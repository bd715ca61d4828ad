/*
 * Builds an image preview dialog with the caption, a "×" close mark, the decoded picture and a
 * save button. run() takes the target ToolPanel from request.extra rather than from controller. It
 * installs a new DialogBuilder as that panel's dialog, then fills the builder's body. The
 * assignment must therefore come before the body is read back through toolPanel.dialog.
 */
package app.ai.chat;

import app.ime.input.ChatRequest;
import app.ime.input.ChatUtils;
import app.ime.input.DialogButtonListener;
import app.ime.input.ToolPanel;
import app.ui.TypedHolder;
import app.ui.widgets.EmptyView;
import app.ui.widgets.StackLayout;
import app.ui.widgets.TextLabel;
import ui.dialog.DialogBuilder;
import ui.panel.ContentPanel;
import res.ResourceColors;

import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;

public final class ImagePreviewTask implements Runnable {
    public final String caption;
    public final String dataUrl;
    /**
     * Its extra field must hold a ToolPanel; run() casts it and throws ClassCastException
     * otherwise.
     */
    public final ChatRequest request;
    public final ToolPanel controller;

    public ImagePreviewTask(ChatRequest request, ToolPanel controller, String caption, String dataUrl) {
        this.request =request;
        this.controller =controller;
        this.caption =caption;
        this.dataUrl =dataUrl;
    }

    @Override
    public final void run() {
        String dUrl =dataUrl;
        ChatRequest holder = request;
        // The builder is constructed with controller but stored on the panel taken from the
        // request, which need not be the same object.
        DialogBuilder builder = new DialogBuilder(controller);
        ToolPanel toolPanel = (ToolPanel) holder.extra;
        toolPanel.dialog = builder;
        builder.setWidth("75%");
        // Read back through the panel's dialog field rather than builder; both refer to the same
        // object at this point.
        StackLayout layout = ((DialogBuilder) toolPanel.dialog).body;
        layout.orientation = 2;
        layout.distribution = 5;
        layout.alignment = 3;
        layout.setFillColor(ResourceColors.getColor(toolPanel.view.getContext(), 2131034690));
        layout.setBorder(ChatUtils.resolveColor(toolPanel.view, 2131034704), "2dp", "2dp", "2dp", "2dp");
        layout.applyPadding("15dp");
        layout.setCornerRadius("5dp");
        StackLayout titleRow = new StackLayout(toolPanel.view.getContext());
        titleRow.orientation = 1;
        titleRow.alignment = 3;
        titleRow.distribution = 5;
        titleRow.setWidth("100%");
        TextLabel captionLbl = new TextLabel(toolPanel.view.getContext(), caption);
        captionLbl.setTextColor(Color.parseColor("#888888"));
        captionLbl.setTextSize("15dp");
        titleRow.addChild(captionLbl);
        TextLabel closer = new TextLabel(toolPanel.view.getContext(), "×");
        closer.setTypeface(TextLabel.typeface);
        closer.setTextColor(ResourceColors.getColor(toolPanel.view.getContext(), 2131034703));
        closer.setTextSize("40dp");
        // The close mark's handler is given code 10 and the whole request rather than the panel.
        closer.setOnSingleTapListener(new TypedHolder(10, holder));
        titleRow.addChild(closer);
        layout.addChild(titleRow);
        StackLayout imageBox = new StackLayout(toolPanel.view.getContext());
        imageBox.orientation = 1;
        imageBox.distribution = 4;
        imageBox.alignment = 3;
        imageBox.setWidth("100%");
        EmptyView imgView = new EmptyView();
        imgView.view = new ImageView(toolPanel.view.getContext());
        ((ImageView)imgView.view).setId(View.generateViewId());
        // Any failure in this block is only printed, and the dialog is still built with an empty
        // image. This includes a NullPointerException when dataUrl is null and an
        // IllegalArgumentException from malformed Base64.
        try {
            // Accept both a data URL and plain Base64.
            String rawBase64 = dUrl.contains(",") ? dUrl.substring(dUrl.indexOf(",") + 1) : dUrl;
            // For data:image/png;base64,XYZ the split keeps only XYZ, and a value without a comma
            // is decoded whole; flag 0 is Base64.DEFAULT. If the bytes are not an image,
            // decodeByteArray returns null and the view stays blank.
            byte[] rawData = Base64.decode(rawBase64, 0);
            ((ImageView)imgView.view).setImageBitmap(BitmapFactory.decodeByteArray(rawData, 0, rawData.length));
        } catch (Exception e) {
            e.printStackTrace();
        }
        imageBox.addChild(imgView);
        ContentPanel saveBtn = new ContentPanel(toolPanel.view.getContext(), ChatUtils.resolveColor(toolPanel.view, 2131034704));
        saveBtn.setFillColor(ResourceColors.getColor(toolPanel.view.getContext(), 2131034703));
        TextLabel saveLbl = new TextLabel(toolPanel.view.getContext(), "保存");
        saveLbl.setTextColor(ResourceColors.getColor(toolPanel.view.getContext(), 2131034690));
        saveBtn.addChild(saveLbl);
        // The save handler gets the original dataUrl, prefix included, not the stripped Base64.
        saveBtn.setOnSingleTapListener(new DialogButtonListener(holder, 6, dUrl));
        imageBox.addChild(saveBtn);
        layout.addChild(imageBox);
    }
}
