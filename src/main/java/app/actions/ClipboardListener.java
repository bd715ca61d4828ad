/*
 * Records copied text in a saved history. On each primary-clip change it reads the first item's
 * text and skips it if it is empty or arrives within 200 ms of the last recorded change. Otherwise
 * it appends the text to the stored ClipHistory and saves it back.
 */
package app.actions;

import android.content.ClipData;
import android.content.ClipboardManager;

import io.gitee.lhcyh.mpim.service.MpimService;

import java.util.ArrayList;

import util.FontUtils;

import history.ClipHistory;

public final class ClipboardListener implements ClipboardManager.OnPrimaryClipChangedListener {
    public final MpimService service;

    public ClipboardListener(MpimService service) {
        this.service = service;
    }

    @Override
    public final void onPrimaryClipChanged() {
        MpimService self = service;
        long interval = System.currentTimeMillis() - self.lastClipTime;
        // Ignore changes that follow the previous recorded one within 200 ms
        if (!self.clipboardManager.hasPrimaryClip() || interval <= 200L) {
            return;
        }
        ClipData data = self.clipboardManager.getPrimaryClip();
        // Only the first item of a multi-item clip is recorded.
        ClipData.Item item = data.getItemAt(0);
        CharSequence text = item.getText();
        if (text == null || text.toString().equals("")) {
            return;
        }
        // The timestamp is set only after non-empty text is accepted, so an absent or empty clip
        // does not restart the 200 ms window.
        self.lastClipTime = System.currentTimeMillis();
        ClipHistory state = FontUtils.load(self, ClipHistory.class);
        // When no history has been saved yet, the load returns null and a fresh empty history is
        // started.
        if (state == null) {
            state = new ClipHistory();
        }
        ArrayList<String> items = state.items;
        items.add(text.toString());
        // Keep only the 10 most recent entries
        if (items.size() > 10) {
            // New entries go at the end, so index 0 is the oldest; adding an eleventh entry drops
            // the first.
            items.remove(0);
        }
        FontUtils.saveSettings(self, state);
    }
}
