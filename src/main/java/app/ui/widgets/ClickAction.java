/*
 * Handles a tap on a dialog button, choosing what to do from the kind passed at construction. Both
 * paths reach the clipboard page through owner.config.page, so that field must hold a
 * ClipboardPage or the cast throws. The clear path swaps in a new empty collection and hands it to
 * FontUtils.saveSettings. It then empties the rows shown in the page's scroll container, gives
 * feedback and closes the dialog.
 */
package app.ui.widgets;

import android.widget.PopupWindow;

import app.keyboard.ClipboardPage;

import dialog.DialogPopup;

import history.ClipHistory;
import history.SavedClips;

import ui.listener.TapListener;

import util.FontUtils;

/**
 * Tap handler for a DialogPopup button. Kind 0 only vibrates when enabled and dismisses; any other
 * kind clears the clipboard history.
 */
public final class ClickAction implements TapListener {
    public final int kind;
    public final DialogPopup owner;

    public ClickAction(DialogPopup owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onTap() {
        switch (this.kind) {
            case 0:
                ClipboardPage clipboardPage = (ClipboardPage) owner.config.page;
                ClipboardPage.vibrateIfEnabled(clipboardPage);
                ((PopupWindow) owner.popup).dismiss();
                break;
            
            default:
                // Clear click
                ClipboardPage clipboard;
                {
                    DialogPopup dialogPopup = owner;
                    // The flag picks which of the page's two collections is replaced; the other
                    // one is left as it was.
                    if (dialogPopup.config.useClipHistory) {
                        clipboard = (ClipboardPage) dialogPopup.config.page;
                        clipboard.list = new ClipHistory();
                        FontUtils.saveSettings(clipboard.view.getContext(), clipboard.list);
                    } else {
                        clipboard = (ClipboardPage) dialogPopup.config.page;
                        clipboard.previous = new SavedClips();
                        FontUtils.saveSettings(clipboard.view.getContext(), clipboard.previous);
                    }
                    ((ScrollContainer) clipboard.cursor).content.removeAllChildren();
                    ClipboardPage.vibrateIfEnabled(clipboard);
                    dialogPopup.close();
                    break;
                }
        }
    }
}
