/*
 * Stack container with a padded, rounded, coloured background that holds styled text labels. Each
 * label is wrapped in a ConstraintWrapper with negative offsets. The first constructor derives all
 * of its sizes and offsets from one dimension string. The second builds a symbol label and a code
 * label with fixed sizes and stores the loaded typeface in the static field, so each call
 * overwrites the value shared by all instances.
 */
package app.emoji;

import app.ime.input.DialogButtonListener;

import app.ui.widgets.ConstraintWrapper;
import app.ui.widgets.StackLayout;
import app.ui.widgets.TextLabel;

import android.content.Context;
import android.graphics.Typeface;

import io.gitee.lhcyh.mpim.MpimActivity;

import res.ResourceColors;

import util.FontUtils;

public final class StatusLabelRow
        extends StackLayout {
    public static Typeface typeface;

    public StatusLabelRow(MpimActivity activity, String str) {
        super(activity);
        this.orientation = 2;
        this.distribution = 3;
        this.alignment = 3;
        applyPadding("20dp");
        setFillColor(ResourceColors.getColor(activity, 2131034703));
        setCornerRadius("20dp");
        // This local shadows the static field, so the first constructor leaves the static typeface
        // unchanged.
        Typeface typeface = TextLabel.loadTypeface(activity);
        DialogButtonListener size = FontUtils.parseDimension(str);
        // Offset is minus the pixel size of half the parsed value. For example, "20dp" parses to
        // value 20 and unit dp, giving -dpToPx(10) cast to int.
        int offset = (int) (-dpToPx((Float) size.value * 0.5f));
        TextLabel logoLabel = new TextLabel(activity, "·-··");
        logoLabel.setTextColor(ResourceColors.getColor(activity, 2131034690));
        logoLabel.setTextSize(str);
        logoLabel.setTypeface(typeface);
        ConstraintWrapper wrap = new ConstraintWrapper(activity, logoLabel);
        wrap.applyOffsets(offset, offset);
        super.addChild(wrap);
        TextLabel dotsLabel = new TextLabel(activity, "····");
        dotsLabel.setTextColor(ResourceColors.getColor(activity, 2131034690));
        // The second and third labels use 90% of the size and keep the unit. For example, "20dp"
        // becomes 18.0f, which concatenates to "18.0dp".
        float floatValue = (Float) size.value * 0.9f;
        String unit = (String) size.unit;
        dotsLabel.setTextSize(floatValue + unit);
        dotsLabel.setTypeface(typeface);
        ConstraintWrapper wrap2 = new ConstraintWrapper(activity, dotsLabel);
        // Scales the offset by 0.9, and the int cast truncates toward zero, so an offset of -30
        // becomes -27.
        int smallOffset = (int) (offset * 0.9f);
        wrap2.applyOffsets(smallOffset, smallOffset);
        super.addChild(wrap2);
        TextLabel lineLabel =
                new TextLabel(activity, "──");
        lineLabel.setTextColor(ResourceColors.getColor(activity, 2131034690));
        lineLabel.setTextSize(floatValue + unit);
        lineLabel.setTypeface(typeface);
        ConstraintWrapper wrap3 = new ConstraintWrapper(activity, lineLabel);
        wrap3.applyOffsets(smallOffset, smallOffset);
        super.addChild(wrap3);
    }

    public StatusLabelRow(Context context, String text, String str) {
        super(context);
        // Written into the static field on every call, replacing what earlier instances set.
        typeface = TextLabel.loadTypeface(context);
        this.orientation = 2;
        this.distribution = 3;
        this.alignment = 3;
        // Unlike the first constructor, this one uses a fixed 4dp padding on each side and no fill
        // colour or corner radius.
        applyPaddingEach("4dp", "4dp", "4dp", "4dp");
        TextLabel symbolLabel = new TextLabel(context, text);
        symbolLabel.setTextColor(ResourceColors.getColor(view.getContext(),
                2131034703));
        symbolLabel.setTextSize("20dp");
        ConstraintWrapper wrap = new ConstraintWrapper(context, symbolLabel);
        wrap.applyOffsets(-2, -2);
        super.addChild(wrap);
        TextLabel codeLabel = new TextLabel(context, str);
        codeLabel.setTypeface(typeface);
        codeLabel.setTextColor(ResourceColors.getColor(view.getContext(),
                2131034703));
        codeLabel.setTextSize("14.0dp");
        ConstraintWrapper wrap2 = new ConstraintWrapper(context, codeLabel);
        wrap2.applyOffsets(-15, -15);
        super.addChild(wrap2);
    }
}
