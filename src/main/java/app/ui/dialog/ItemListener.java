package app.ui.dialog;

import android.widget.TextView;

import app.keyboard.ClipboardPage;
import app.ui.widgets.ScrollContainer;
import app.ui.widgets.StackLayout;
import io.gitee.lhcyh.mpim.service.MpimService;
import ui.listener.TapListener;

/**
 * Kind 1 enters the clip of list index n into the editor; kind 2 picks the candidate shown in
 * column n of the candidate bar.
 */
public final class ItemListener implements TapListener {
    public final ClipboardPage page;
    public final int index;
    public final int kind;

    public ItemListener(ClipboardPage page, int index, int kind) {
        this.page = page;
        this.index = index;
        this.kind = kind;
    }

    @Override
    public void onTap() {
        if (kind == 1) {
            // Rows are listed last item first, in either tab; the row's first child is its text.
            StackLayout content = ((ScrollContainer) page.cursor).content;
            StackLayout row = (StackLayout) content.getChild(content.children.size() - 1 - index);
            CharSequence text = ((TextView) row.getChild(0).view).getText();
            ClipboardPage.vibrateIfEnabled(page);
            ((MpimService) page.controller).getCurrentInputConnection().commitText(text, 1);
        } else {
            int half = ((Integer) page.slotCount).intValue() / 2;
            page.onSuggestionSelected(page.getItemAt(((Integer) page.cursor).intValue() - (half - index)), true);
        }
    }
}
