/*
 * Shows a string in a TextView, which the constructor sizes to 25dp through setTextSize. A single
 * Typeface is shared by all labels in a static field, loaded from the app's assets on first need.
 * A label uses a typeface only when one is passed to setTypeface.
 */
package app.ui.widgets;

import app.ime.input.DialogButtonListener;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import ui.touch.TouchHandler;

import util.FontUtils;

public class TextLabel extends TouchHandler {

    public static Typeface typeface;

    public TextLabel(Context ctx, String s) {
        loadTypeface(ctx);
        view = new TextView(ctx);

        view.setId(View.generateViewId());
        ((TextView) view).setText(s);
        setTextSize("25dp");
    }

    /**
     * Leaves view unassigned, so it must be set before any setter is called.
     */
    public TextLabel() {
    }

    public static Typeface loadTypeface(Context ctx) {
        // Later calls return the cached font, whatever context they pass.
        if (typeface == null) {
            AssetManager assets = ctx.getAssets();
            typeface = Typeface.createFromAsset(assets, "fonts/LongZhuTi-Regular-2.ttf");
        }
        return typeface;
    }

    public final void setTextColor(int color) {
        ((TextView) view).setTextColor(color);
        ((TextView) view).getPaint().setColor(color);
    }

    public final void setTextSize(String size) {
        DialogButtonListener converted = FontUtils.parseDimension(size);

        // Only sp, px and dp are applied, e.g. "25dp" becomes 25 with COMPLEX_UNIT_DIP; any other
        // unit leaves the size unchanged.
        switch ((String) converted.unit) {
            case "sp":
                ((TextView) view).setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) converted.value);
                break;
            case "px":
                ((TextView) view).setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) converted.value);
                break;
            case "dp":
                ((TextView) view).setTextSize(TypedValue.COMPLEX_UNIT_DIP, (float) converted.value);
                break;
        }
    }

    public final void setText(String s) {
        ((TextView) view).setText(s);
    }

    public final void setTypeface(Typeface typeface) {
        ((TextView) view).setTypeface(typeface);
    }
}
