package app.ui.dialog;

import ui.listener.TapListener;
import ui.panel.ContentPanel;

/**
 * Kind 0, the only one: runs when the finger lifts from a clip row, after a tap, a long press
 * or a scroll, and shows the row undimmed again.
 */
public final class RowTapListener implements TapListener {
    public final ContentPanel row;

    public RowTapListener(ContentPanel row, int kind) {
        this.row = row;
    }

    @Override
    public void onTap() {
        row.view.setAlpha(1f);
    }
}
