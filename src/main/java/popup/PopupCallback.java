package popup;

import android.widget.PopupWindow;

/**
 * Tells the anchored popup that its window went away.
 */
public final class PopupCallback implements PopupWindow.OnDismissListener {
    public final AnchoredPopup owner;

    public PopupCallback(AnchoredPopup owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss() {
        owner.dismiss();
    }
}
