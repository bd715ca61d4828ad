/*
 * Tap handler that keeps a panel, an index and a type from construction and, on each tap, commits
 * text built from the index through the panel.
 */
package clipboard.action;

import app.ime.input.ChatUtils;
import app.keyboard.SymbolPanel;
import ui.listener.TapListener;

/**
 * Type 0 commits ChatUtils.letterMorse(index) and any other type commits formatSecond(index).
 */
public final class ClipTextListener implements TapListener {
    public final int type;
    public final SymbolPanel panel;
    public final int index;

    /**
     * The argument order (panel, index, type) differs from the field order; only type 0 is
     * special-cased.
     */
    public ClipTextListener(SymbolPanel panel, int index, int type) {
        this.type = type;
        this.panel = panel;
        this.index = index;
    }

    @Override
    public final void onTap() {
        switch (type) {
            case 0: {
                String itemText = ChatUtils.letterMorse(index);
                panel.commitText(itemText);
                return;
            }
            default: {
                String itemText = ChatUtils.formatSecond(index);
                panel.commitText(itemText);
                return;
            }
        }
    }
}
