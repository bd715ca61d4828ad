package events;

import android.view.View;

import ui.listener.TapListener;

/**
 * Kind 3: a plain click on the view is handed to the tap listener.
 */
public final class ClickDispatcher implements View.OnClickListener {
    public final int kind;
    public final TapListener listener;

    public ClickDispatcher(int kind, TapListener listener) {
        this.kind = kind;
        this.listener = listener;
    }

    @Override
    public final void onClick(View view) {
        listener.onTap();
    }
}
