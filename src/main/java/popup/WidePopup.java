package popup;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.ArrayList;

/**
 * The popup for large screens: submenus cascade beside it, one PopupRecord per shown menu.
 */
public final class WidePopup extends PopupPresenter {
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final ArrayList items = new ArrayList();
    public final boolean alignToEnd;

    public WidePopup(Context context, View anchorView, int popupStyle, boolean alignToEnd) {
        super(context, anchorView, popupStyle);
        this.alignToEnd = alignToEnd;
    }
}
