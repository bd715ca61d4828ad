/*
 * Switch that turns its SliderRow's setting on or off: it records the state on the parent,
 * re-saves the parent's cached value with it, then shows or hides the slider panel by adding it to
 * or removing it from the parent.
 */
package ui.panel;

import android.content.Context;

public final class ToggleRow extends SwitchRow {
    public final SliderRow parent;
    public final ContentPanel panel;
    @Override
    public void onToggle(boolean isOn) {
        parent.enabled = isOn;
        parent.applyValue(parent.value, isOn);
        ContentPanel panel = this.panel;
        if (isOn) {
            // addChild appends, so the slider reappears below the switch row.
            parent.addChild(panel);
        } else {
            parent.removeChild(panel);
        }
    }

    public ToggleRow(Context context, String title, String labelSize, boolean isOn,
                     SliderRow parent, ContentPanel panel) {
        super(context, title, labelSize, isOn);
        this.parent = parent;
        this.panel = panel;
    }
}
