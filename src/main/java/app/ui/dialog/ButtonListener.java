package app.ui.dialog;

import app.emoji.IconTextView;
import app.keyboard.ClipboardPage;
import app.ui.widgets.RadioOption;
import ui.listener.TapListener;

/**
 * Tab tap on the clipboard page: kind 0 lists the clipboard history, any other kind the saved
 * clips. The other tab is unchecked and the clear icon then asks about the listed store.
 */
public final class ButtonListener implements TapListener {
    public final ClipboardPage page;
    public final RadioOption other;
    public final IconTextView clearIcon;
    public final int kind;

    public ButtonListener(ClipboardPage page, RadioOption other, IconTextView clearIcon, int kind) {
        this.page = page;
        this.other = other;
        this.clearIcon = clearIcon;
        this.kind = kind;
    }

    @Override
    public void onTap() {
        ClipboardPage.vibrateIfEnabled(page);
        other.setChecked(false);
        clearIcon.setOnSingleTapListener(page.createClearDialog(kind == 0));
        if (kind == 0) {
            page.reloadClipboard();
        } else {
            ClipboardPage.reloadFavorites(page);
        }
    }
}
