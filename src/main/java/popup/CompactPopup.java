package popup;

import android.content.Context;
import android.view.View;

/**
 * The popup for small screens: one menu at a time.
 */
public final class CompactPopup extends PopupPresenter {
    public final boolean alignToEnd;

    public CompactPopup(int popupStyle, Context context, View anchorView, MenuAdapter adapter, boolean alignToEnd) {
        super(context, anchorView, popupStyle);
        this.adapter = adapter;
        this.alignToEnd = alignToEnd;
    }
}
