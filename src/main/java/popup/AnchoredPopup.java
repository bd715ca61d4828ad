/*
 * Holds the settings for a menu popup anchored to a view and builds the real presenter lazily on
 * the first getPopup, choosing a wide or compact presenter by screen size. Adapter, callback,
 * anchor, gravity, overlap and item listener are copied into the presenter only when it is
 * created, so changes made afterwards reach it only after dismiss clears the cached presenter.
 */
package popup;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

public class AnchoredPopup
{
    public int gravity = Gravity.START;
    public final Context context;
    public final MenuAdapter adapter;
    public View anchorView;
    public boolean overlap;
    public ItemListener itemListener;
    public final PopupCallback touchListener = new PopupCallback(this);
    public PopupCallback dismissListener;
    final public int popupStyle;
    public final boolean alignToEnd;
    public PopupPresenter popup;

    public AnchoredPopup(
        int popupStyle,
        Context context,
        View anchorView,
        MenuAdapter adapter,
        boolean alignToEnd)
    {
        this.context = context;
        this.adapter = adapter;
        this.anchorView = anchorView;
        this.alignToEnd = alignToEnd;
        this.popupStyle = popupStyle;
    }

    public final PopupPresenter getPopup()
    {
        if (popup == null)
        {
            Display display =
                ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            Point size = new Point();
            display.getRealSize(size);
            // The smaller side of the real display is used, so rotation does not change the
            // choice; a 1080x2340 display gives 1080, compared with a pixel dimension.
            int base = Math.min(size.x, size.y);
            // Smallest screen side from which the wide popup is used
            int widePopupBase = context.getResources().getDimensionPixelSize(2131099670);
            if (base >= widePopupBase)
            {
                popup = new WidePopup(
                    context, anchorView, popupStyle, alignToEnd);
            }
            else
            {
                popup = new CompactPopup(
                    popupStyle, context, anchorView, adapter, alignToEnd);
            }
            popup.setAdapter(adapter);
            popup.setCallback(touchListener);
            popup.setAnchorView(anchorView);
            popup.setItemListener(itemListener);
            popup.setOverlap(overlap);
            popup.setGravity(gravity);
        }
        return popup;
    }

    public final boolean isShowing()
    {
        return popup != null && popup.isShowing();
    }

    public void dismiss()
    {
        // Only drops the cached presenter and notifies dismissListener; the next getPopup creates
        // a new presenter.
        popup = null;
        if (dismissListener != null)
        {
            dismissListener.onDismiss();
        }
    }

    public final void showAt(int x, int y, boolean overlap, boolean setGravity)
    {
        PopupPresenter popup = getPopup();
        popup.setShowFlag(setGravity);
        if (overlap)
        {
            // Gravity is resolved against the anchor's layout direction, so START in a
            // right-to-left layout counts as right and shifts x left by the anchor width. The
            // touch rect is a 48dp square centered on the point: at density 2 the radius is 48
            // pixels.
            if ((Gravity.getAbsoluteGravity(gravity, anchorView.getLayoutDirection())
                & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.RIGHT)
            {
                x -= anchorView.getWidth();
            }
            popup.setOffsetX(x);
            popup.setOffsetY(y);
            int radius = (int)(context.getResources().getDisplayMetrics().density * 48.0F / 2.0F);
            popup.touchBounds = new Rect(x - radius, y - radius, x + radius, y + radius);
        }
        popup.show();
    }
}
