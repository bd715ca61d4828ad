package app.ui.dialog;

import app.keyboard.ClipboardPage;
import app.ui.widgets.StackLayout;
import history.ClipHistory;
import history.SavedClips;
import ui.listener.TapListener;
import ui.panel.ContentPanel;
import util.FontUtils;

/**
 * Long press on a clip row: a clipboard clip moves to the favorites, a favorite is removed from
 * them. Both stores are saved and the shown list is rebuilt, so every row keeps a valid index.
 */
public final class RowListener implements TapListener {
    public final ClipboardPage page;
    public final boolean fromClipboard;
    public final String text;
    public final int index;

    public RowListener(ClipboardPage page, StackLayout host, boolean fromClipboard, String text, int index,
                       ContentPanel row, int position) {
        this.page = page;
        this.fromClipboard = fromClipboard;
        this.text = text;
        this.index = index;
    }

    @Override
    public void onTap() {
        ClipboardPage.vibrateIfEnabled(page);
        SavedClips saved = FontUtils.load(page.view.getContext(), SavedClips.class);
        if (saved == null) {
            saved = new SavedClips();
        }
        if (fromClipboard) {
            // The history as stored now, which may hold clips saved since the page was loaded.
            ClipHistory history = FontUtils.load(page.view.getContext(), ClipHistory.class);
            history.items.remove(text);
            FontUtils.saveSettings(page.view.getContext(), history);
            saved.items.add(text);
            FontUtils.saveSettings(page.view.getContext(), saved);
            page.reloadClipboard();
        } else {
            saved.items.remove(index);
            FontUtils.saveSettings(page.view.getContext(), saved);
            ClipboardPage.reloadFavorites(page);
        }
    }
}
