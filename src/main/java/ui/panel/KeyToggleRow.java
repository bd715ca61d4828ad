/*
 * Switch row with two behaviours chosen by mode. Mode 0, owned by a SlideSection, rewrites the
 * section's description label and stores rightSlideMovesCursor in the AppSettings2 held in the
 * panel's resultView; mode 1, owned by a ToolPanel, stores vibrationEnabled in the panel's
 * settings. Both paths save settings with FontUtils and then call hideKeyboard.
 */
package ui.panel;

import android.content.Context;
import app.ime.input.ToolPanel;
import app.ui.widgets.StackLayout;
import settings.AppSettings2;
import util.FontUtils;

public final class KeyToggleRow extends SwitchRow {
    public final int mode;
    /**
     * Typed as StackLayout and cast in onToggle to SlideSection for mode 0 or ToolPanel otherwise,
     * matching the constructor that set it.
     */
    public final StackLayout owner;
    @Override
    public void onToggle(boolean isOn) {
        switch (mode) {
            case 0: {
                SlideSection section = (SlideSection) owner;
                if (isOn) {
                    // When on, the text says left-key slides move the candidate and right-key
                    // slides move the cursor; when off, the two roles are swapped.
                    section.label.setText("左键滑动移动候选字词，右键滑动移动光标");
                } else {
                    section.label.setText("左键滑动移动光标，右键滑动移动候选字词");
                }
                ToolPanel toolPanel = section.target;
                boolean en = isOn;
                AppSettings2 settings = (AppSettings2) toolPanel.resultView;
                settings.rightSlideMovesCursor = en;
                FontUtils.saveSettings(section.view.getContext(), (AppSettings2) toolPanel.resultView);
                toolPanel.hideKeyboard();
                break;
            }
            // Reached by every nonzero mode; the constructors only ever set 0 or 1.
            default: {
                ToolPanel toolPanel=(ToolPanel)owner;
                toolPanel.settings.vibrationEnabled=isOn;
                FontUtils.saveSettings(view.getContext(),toolPanel.settings);
                toolPanel.hideKeyboard();
            }
        }
    }

    public KeyToggleRow(SlideSection owner, Context context, String labelSize, boolean isOn){
        super(context,"右键滑动移动光标",labelSize,isOn);
        this.mode=0;
        this.owner=owner;
    }

    public KeyToggleRow(ToolPanel panel,Context context,String font,boolean isOn) {
        super(context, "按键震动", font, isOn);
        mode=1;
        this.owner=panel;

    }
}
