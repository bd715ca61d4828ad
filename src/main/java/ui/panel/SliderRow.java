/*
 * Settings block for one numeric setting with an on/off switch: a ToggleRow on top and, while
 * enabled, the slider ContentPanel below it. value and enabled cache the current state so either
 * child can re-save both: the slider listener updates value, the toggle updates enabled, and each
 * then calls applyValue, which writes the matching AppSettings2 fields, saves them and calls
 * hideKeyboard.
 */
package ui.panel;

import android.content.Context;
import app.ime.input.DialogButtonListener;
import app.ime.input.ToolPanel;
import app.ui.widgets.StackLayout;
import settings.AppSettings2;
import util.FontUtils;

public final class SliderRow extends StackLayout {
    public ToolPanel target;
    public int mode;
    public boolean enabled;
    public float value;

    public SliderRow(Context context, String enableLabel, String labelSize, boolean isEnabled,
                     String valueLabel, String valueSize, DialogButtonListener modelInfo,
                     float minVal, float maxVal) {
        super(context);
        orientation = 2;
        setWidth("100%");

        // modelInfo.value must be a Float; it seeds both this cache and the slider position.
        this.value = ((Float)modelInfo.value).floatValue();
        this.enabled = isEnabled;

        // The slider panel is built even when disabled so ToggleRow can add it later without
        // rebuilding; it is attached now only when isEnabled is true.
        ContentPanel contentRow = new ContentPanel(context, valueLabel, valueSize, modelInfo, minVal, maxVal, this);
        ToggleRow toggle = new ToggleRow(context, enableLabel, labelSize, isEnabled, this, contentRow);

        addChild(toggle);
        if (isEnabled) addChild(contentRow);
    }

    /**
     * Mode 1 configures a character-timeout setting in seconds from 0.2 to 4.0; any other mode
     * configures key-sound volume from 0.0 to 1.0.
     */
    public SliderRow(ToolPanel target, Context context, String labelSize, boolean isEnabled,
                     String valueSize, DialogButtonListener modelInfo, int mode) {
        this(context,
                (mode == 1) ? "启用字符超时" : "按键声音",
                labelSize, isEnabled,
                (mode == 1) ? "字符超时" : "音量",
                valueSize, modelInfo,
                (mode == 1) ? 0.2f : 0.0f,
                (mode == 1) ? 4.0f : 1.0f);
        // target and mode are set only after the delegated constructor returns, so applyValue must
        // not run during that construction.
        this.target = target;
        this.mode = mode;
    }

    public final void applyValue(float value, boolean enabled) {
        // Mode 0 saves the volume and the sound flag; every other mode saves the timeout flag and
        // duration.
        switch (mode) {
            case 0: {
                ToolPanel target=this.target;
                AppSettings2 s1 = (AppSettings2)target.resultView;
                s1.keySoundVolume = value;
                s1.keySoundEnabled = enabled;
                FontUtils.saveSettings(view.getContext(), (AppSettings2) target.resultView);

                target.hideKeyboard();
                break;
            }
            default: {
                ToolPanel target=this.target;
                AppSettings2 s1 = (AppSettings2)target.resultView;
                s1.charTimeoutEnabled=enabled;
                // Seconds become milliseconds, truncated toward zero, e.g. 1.5 gives 1500.
                s1.charTimeoutMillis=(long)(value*1000);
                FontUtils.saveSettings(view.getContext(), (AppSettings2) target.resultView);
                target.hideKeyboard();
            }
        }
    }
}
