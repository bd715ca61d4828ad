/*
 * Vertical section that stacks a mode-0 KeyToggleRow above a description label and exposes both
 * the ToolPanel and the label, which the row reads back when toggled.
 */
package ui.panel;

import android.content.Context;
import app.ime.input.ToolPanel;
import app.ui.widgets.StackLayout;
import app.ui.widgets.TextLabel;
import res.ResourceColors;

public final class SlideSection extends StackLayout {
    public final ToolPanel target;
    public final TextLabel label;
    public SlideSection(ToolPanel toolPanel, Context context, String font, boolean value, String labelString,String labelFont) {
        super(context);
        this.target=toolPanel;orientation=2;setWidth("100%");
        // The row keeps this section as owner and reads target and label from it in onToggle.
        KeyToggleRow row = new KeyToggleRow(this, context, font, value);
        addChild(row);
        // Initial text comes from the caller; the row replaces it with one of its two fixed texts
        // only on a toggle.
        label=new TextLabel(context,labelString);
        label.setTextSize(labelFont);
        TextLabel label2=label;
        TextLabel label3=label;
        Context ctx = view.getContext();
        label2.setTextColor(ResourceColors.getColor(ctx, 2131034709));
        addChild(label3);
    }
}
