/*
 * Handles a tap on one night-mode radio option: maps the option index to a night-mode value,
 * applies it through ThemeDelegate, stores it in the ToolPanel's settings and saves them, then
 * checks only the tapped option in the shared list.
 */
package ui.panel;

import app.ime.input.ToolPanel;
import app.ui.widgets.RadioOption;
import java.util.ArrayList;
import base.ThemeDelegate;
import ui.listener.TapListener;
import util.FontUtils;

public final class OptionSelector implements TapListener {
    public final ContentPanel host;
    public final int          index;
    public final ArrayList    items;
    public final RadioOption  option;

    public OptionSelector(ContentPanel host, int index, ArrayList items, RadioOption option) {
        this.host = host; this.index = index; this.items = items; this.option = option;
    }

    @Override
    public final void onTap() {
        ContentPanel host = this.host;
        // host must come from the radio-list constructor, whose content is the ToolPanel.
        ToolPanel ime = (ToolPanel) host.content;
        int idx = this.index;
        // Index 0 maps to 2, index 1 to 1 and index 2 to -1; any other index changes no mode but
        // still saves settings and updates the check marks.
        if (idx != 0) {
            if (idx != 1) {
                if (idx == 2) {
                    ThemeDelegate.setNightMode(-1); ime.settings.nightMode = -1;
                }
            } else {
                ThemeDelegate.setNightMode(1); ime.settings.nightMode = 1;
            }
        } else {
            ThemeDelegate.setNightMode(2); ime.settings.nightMode = 2;
        }
        FontUtils.saveSettings(host.view.getContext(), ime.settings);
        for (RadioOption o : (ArrayList<RadioOption>) items) {
            if (o == this.option) {
                o.setChecked(true);
            } else {
                o.setChecked(false);
            }
        }
    }
}
