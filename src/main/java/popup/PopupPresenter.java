/*
 * Wraps one PopupWindow, created with the given style, together with the settings for showing it.
 * Most setters only store values that show() reads later, so the anchor, gravity and offsets must
 * be set before show() to take effect. setOverlap and setCallback instead go straight to the
 * window, and isShowing asks the window itself.
 */
package popup;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.widget.PopupWindow;

/**
 * Shows a menu in a PopupWindow below its anchor.
 */
public class PopupPresenter {
    public final PopupWindow window;
    public MenuAdapter adapter;
    public View anchorView;
    public ItemListener itemListener;
    public boolean showFlag;
    public int gravity;
    public int offsetX;
    public int offsetY;
    public Rect touchBounds;

    public PopupPresenter(Context context, View anchorView, int popupStyle) {
        // The window exists from construction, so setOverlap and setCallback work before show().
        this.window = new PopupWindow(context, null, popupStyle);
        this.anchorView = anchorView;
    }

    public void setAdapter(MenuAdapter adapter) {
        this.adapter = adapter;
    }

    public void setCallback(PopupCallback callback) {
        window.setOnDismissListener(callback);
    }

    public void setAnchorView(View anchorView) {
        this.anchorView = anchorView;
    }

    public void setItemListener(ItemListener itemListener) {
        this.itemListener = itemListener;
    }

    public void setOverlap(boolean overlap) {
        window.setOverlapAnchor(overlap);
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    /** Whether the menu shows its title. */
    public void setShowFlag(boolean showFlag) {
        this.showFlag = showFlag;
    }

    public void setOffsetX(int offsetX) {
        this.offsetX = offsetX;
    }

    public void setOffsetY(int offsetY) {
        this.offsetY = offsetY;
    }

    public boolean isShowing() {
        return window.isShowing();
    }

    public void show() {
        // Drops the popup below anchorView, shifted by offsetX and offsetY, with gravity 0 unless
        // it was set.
        window.showAsDropDown(anchorView, offsetX, offsetY, gravity);
    }
}
