/*
 * Wraps a RadioButton as a TouchHandler and gives it a black button tint at construction. Taps are
 * forwarded through a ClickDispatcher created with 3 and the listener, and setTextColor tints both
 * the button and its label with one color.
 */
package app.ui.widgets;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;
import android.widget.RadioButton;

import events.ClickDispatcher;

import ui.listener.TapListener;

import ui.touch.TouchHandler;

public final class RadioOption extends TouchHandler {

    public RadioOption(Context ctx) {
        view = new RadioButton(ctx);

        view.setId(View.generateViewId());
        // setTextColor passes its color both to this call and to the text, so the two stay in
        // step after construction.
        ((RadioButton) view).setButtonTintList(ColorStateList.valueOf(Color.BLACK));
    }

    @Override
    public final void setOnSingleTapListener(TapListener listener) {
        // Each call installs a new click listener, replacing the previous one.
        view.setOnClickListener(new ClickDispatcher(3, listener));
    }

    public final void setChecked(boolean checked) {
        ((RadioButton) view).setChecked(checked);
    }

    public final void setTextColor(int color) {
        ((RadioButton) view).setButtonTintList(ColorStateList.valueOf(color));
        ((RadioButton) view).setTextColor(color);
    }
}
