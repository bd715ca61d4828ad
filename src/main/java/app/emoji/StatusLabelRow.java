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
    /**
     * Shared by all instances and set only by the three-argument constructor, so each such
     * construction replaces it for everyone.
     */
    public static Typeface typeface;

    /**
     * str must parse to a Float value with a String unit, such as "20dp"; otherwise the casts
     * below throw.
     */
    public StatusLabelRow(MpimActivity MpimActivity, String str) {
        super(MpimActivity);
        this.orientation = 2;
        this.distribution = 3;
        this.alignment = 3;
        applyPadding("20dp");
        setFillColor(ResourceColors.getColor(MpimActivity, 2131034703));
        setCornerRadius("20dp");
        // Uses a local typeface, so it never touches the static field.
        Typeface typeface = TextLabel.loadTypeface(MpimActivity);
        DialogButtonListener kowloonwalledcity = FontUtils.parseDimension(str);
        // The first label is pulled in by half its own size: "20dp" gives -dpToPx(10.0).
        int offset = (int) (-dpToPx((Float) kowloonwalledcity.value * 0.5f));
        String text = "·-··";
        TextLabel kowloonwalledcity2 = new TextLabel(MpimActivity, text);
        kowloonwalledcity2.setTextColor(ResourceColors.getColor(MpimActivity, 2131034690));
        kowloonwalledcity2.setTextSize(str);
        kowloonwalledcity2.setTypeface(typeface);
        ConstraintWrapper wrap = new ConstraintWrapper(MpimActivity, kowloonwalledcity2);
        wrap.applyOffsets(offset, offset);
        super.addChild(wrap);
        TextLabel baseinputview = new TextLabel(MpimActivity, "····");
        baseinputview.setTextColor(ResourceColors.getColor(MpimActivity, 2131034690));
        // The other two labels use 90% of the size and keep the parsed unit, so "20dp" becomes
        // "18.0dp".
        float floatValue = (Float) kowloonwalledcity.value * 0.9f;
        String unit = (String) kowloonwalledcity.unit;
        baseinputview.setTextSize(floatValue + unit);
        baseinputview.setTypeface(typeface);
        ConstraintWrapper wrap2 = new ConstraintWrapper(MpimActivity, baseinputview);
        // The int cast truncates toward zero, so an offset of -10 becomes -9.
        int smallOffset = (int) (offset * 0.9f);
        wrap2.applyOffsets(smallOffset, smallOffset);
        super.addChild(wrap2);
        TextLabel baseinputview2 =
                new TextLabel(MpimActivity, "──");
        baseinputview2.setTextColor(ResourceColors.getColor(MpimActivity, 2131034690));
        float floatValue2 = (Float) kowloonwalledcity.value * 0.9f;
        String unit2 = (String) kowloonwalledcity.unit;
        baseinputview2.setTextSize(floatValue2 + unit2);
        baseinputview2.setTypeface(typeface);
        ConstraintWrapper wrap3 = new ConstraintWrapper(MpimActivity, baseinputview2);
        wrap3.applyOffsets(smallOffset, smallOffset);
        super.addChild(wrap3);
    }

    /**
     * text is drawn at 20dp in the default typeface, and str at 14dp in the loaded typeface. Both
     * use fixed offsets that do not follow the text size.
     */
    public StatusLabelRow(Context context, String text, String str) {
        super(context);
        typeface = TextLabel.loadTypeface(context);
        this.orientation = 2;
        this.distribution = 3;
        this.alignment = 3;
        applyPaddingEach("4dp", "4dp", "4dp", "4dp");
        TextLabel baseinputview = new TextLabel(context, text);
        baseinputview.setTextColor(ResourceColors.getColor(view.getContext(),
                2131034703));
        baseinputview.setTextSize("20dp");
        ConstraintWrapper wrap = new ConstraintWrapper(context, baseinputview);
        wrap.applyOffsets(-2, -2);
        super.addChild(wrap);
        TextLabel baseinputview2 = new TextLabel(context, str);
        baseinputview2.setTypeface(typeface);
        baseinputview2.setTextColor(ResourceColors.getColor(view.getContext(),
                2131034703));
        baseinputview2.setTextSize("14.0dp");
        ConstraintWrapper wrap2 = new ConstraintWrapper(context, baseinputview2);
        wrap2.applyOffsets(-15, -15);
        super.addChild(wrap2);
    }
}
