/*
 * Abstract row that lays out a title label and a 60 by 30 dp ToggleSwitch side by side; subclasses
 * decide what a state change does through onToggle. The switch first gets placeholder colors and
 * paints, is sized by parsing dp strings and converting them with the holder's dpToPx, receives
 * its initial state, and then gets its track and thumb colors from resources. Its listener holds
 * this row nested in two TypedHolder objects.
 */
package ui.panel;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import app.ime.input.DialogButtonListener;
import app.ui.TypedHolder;
import app.ui.widgets.EmptyView;
import app.ui.widgets.StackLayout;
import app.ui.widgets.TextLabel;
import res.ResourceColors;
import ui.touch.TouchHandler;
import ui.touch.ToggleSwitch;
import util.FontUtils;

public abstract class SwitchRow extends StackLayout {
    /**
     * Implemented by KeyToggleRow and ToggleRow, both of which save settings for the new state.
     */
    public abstract void onToggle(boolean isOn);

    public SwitchRow(Context context, String title, String labelSize, boolean isOn) {
        super(context);
        // Initial track color only; replaced below through setTrackOnColor with a resource color.
        int green = 0xFF4CAF50;

        setWidth("100%");
        alignment = 3;
        distribution = 5;

        TextLabel label = new TextLabel(context, title);
        label.setTextColor(ResourceColors.getColor(view.getContext(), 2131034703));
        label.setTextSize(labelSize);
        addChild(label);

        TouchHandler holder = new EmptyView();

        ToggleSwitch sw = new ToggleSwitch(context);
        sw.isOn = false;
        sw.trackOnColor = green;
        sw.thumbColor = Color.WHITE;
        sw.trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        (sw.thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG)).setColor(Color.WHITE);
        sw.getPaddingLeft();
        sw.setId(View.generateViewId());

        holder.view = sw;
        holder.widthMode = "60dp";
        holder.heightMode = "30dp";

        // Only the numeric part of each parsed dimension is used and treated as dp, so the
        // literals here must be dp values: 60 and 30 dp.
        DialogButtonListener wDp = FontUtils.parseDimension("60dp");
        DialogButtonListener hDp = FontUtils.parseDimension(holder.heightMode);
        int pxW = (int) holder.dpToPx(((Float) wDp.value).floatValue());
        int pxH = (int) holder.dpToPx(((Float) hDp.value).floatValue());
        holder.view.setLayoutParams(new ViewGroup.LayoutParams(pxW, pxH));

        ((ToggleSwitch) holder.view).setIsOn(isOn);

        // Colors are applied after the initial state, overriding the placeholders set when the
        // switch was created.
        Context c1 = view.getContext();
        int onColor = ResourceColors.getColor(c1, 2131034703);
        ((ToggleSwitch) holder.view).setTrackOnColor(onColor);

        Context c2 = view.getContext();
        int thumbColor = ResourceColors.getColor(c2, 2131034690);
        ((ToggleSwitch) holder.view).setThumbColor(thumbColor);

        TypedHolder toggle = new TypedHolder(2, this);
        TypedHolder wrapped = new TypedHolder(16, toggle);
        ((ToggleSwitch) holder.view).setOnSwitchListener(wrapped);

        addChild(holder);
    }
}
