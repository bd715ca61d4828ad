/*
 * Converts SeekBar progress back into the setting value and pushes it to three places: the shared
 * modelInfo object with its value label, the owning SliderRow's cached value, and persisted
 * settings via SliderRow.applyValue with the row's current enabled flag.
 */
package ui.panel;

import android.widget.SeekBar;
import app.ime.input.DialogButtonListener;
import app.ui.widgets.TextLabel;

public final class SliderChangeListener implements SeekBar.OnSeekBarChangeListener {
    public final ContentPanel owner;
    public final float max;
    public final float min;
    public final DialogButtonListener value;
    public final TextLabel output;

    public SliderChangeListener(ContentPanel owner, float max, float min, DialogButtonListener value, TextLabel output) {
        this.owner = owner; this.max = max; this.min = min; this.value = value; this.output = output;
    }

    @Override public final void onProgressChanged(SeekBar seek, int progress, boolean fromUser) {
        // Inverse of the mapping in ContentPanel, rounded to two decimals: in the 0.2..4.0 range,
        // progress 21 gives 0.21 * 3.8 + 0.2 = 0.998, rounded to 1.0. fromUser is not checked, so
        // programmatic progress changes also save settings.
        float v = (float) (progress / 100.0 * (max - min) + min);
        float rounded = (float) (Math.round(v * 100.0f) / 100.0);
        value.value = rounded;
        output.setText(value.toString());
        // owner must be the slider-block ContentPanel, whose content is the SliderRow.
        SliderRow host = (SliderRow) owner.content;
        host.value = rounded;
        host.applyValue(rounded, host.enabled);
    }
    @Override public final void onStartTrackingTouch(SeekBar seek) {}
    @Override public final void onStopTrackingTouch(SeekBar seek) {}
}
