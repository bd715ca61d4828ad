/*
 * Tap listener that closes its DialogBuilder: kinds 0 and 1 always dismiss it, while any other
 * kind dismisses only when the dialog's cancelable flag is true and otherwise ignores the tap.
 */
package app.ime.input;

import ui.dialog.DialogBuilder;
import ui.listener.TapListener;

public final class DismissCallback implements TapListener {
    public final int kind;
    public final DialogBuilder dialog;

    public DismissCallback(DialogBuilder dialog, int kind) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public final void onTap() {
        switch (kind) {
            case 0:
                dialog.dismiss();
                return;
            case 1:
                dialog.dismiss();
                return;
            default:
                DialogBuilder dialog = this.dialog;
                if (dialog.cancelable) {
                    dialog.dismiss();
                    return;
                }
                return;
        }
    }
}
