/*
 * Text label drawn with an icon font loaded from the app's assets, so setIconText shows whatever
 * glyph the string resource maps to.
 */
package app.emoji;

import app.ui.widgets.TextLabel;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

public final class IconTextView
        extends TextLabel {
    public final void setIconText(int textRes) {
        ((TextView) view).setText(textRes);
    }

    public IconTextView(Context context) {
        super(context, "");
        Typeface createFromAsset =
                Typeface.createFromAsset(context.getAssets(), "iconfont/iconfont.ttf");
        ((TextView) view).setTypeface(createFromAsset);
    }
}
