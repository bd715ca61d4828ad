/*
 * Builds a rounded stack panel in one of several layouts chosen by constructor: a plain bordered
 * card with touch effects, a slider block with a title/value header and min/max labels, a radio
 * list for the night-mode setting, or a bare variant. The content field is reused per layout and
 * read back by casting: the slider constructor stores its SliderRow, which SliderChangeListener
 * updates, and the radio constructor stores the owning ToolPanel, which OptionSelector uses to
 * save settings. A method that casts content on a panel built by the wrong constructor fails at
 * run time.
 */
package ui.panel;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;
import android.widget.RadioButton;
import android.widget.SeekBar;
import app.ime.input.DialogButtonListener;
import app.ime.input.ToolPanel;
import app.ui.widgets.EmptyView;
import app.ui.widgets.RadioOption;
import app.ui.widgets.StackLayout;
import app.ui.widgets.TextLabel;
import effect.TouchEffect;
import java.util.ArrayList;
import androidx.constraintlayout.widget.ConstraintLayout;
import res.ResourceColors;
import ui.listener.TapListener;
import ui.touch.TouchHandler;
import util.FontUtils;
import widget.wheel.WheelView;

public final class ContentPanel extends StackLayout {
    /**
     * Not set by the Context, border-color or variant constructors, so getText must not be called
     * on those panels until a list of WheelView is assigned here.
     */
    public Object content;

    /**
     * Concatenates the selected item of each WheelView in list order, e.g. wheels showing "1", "2"
     * and "3" give "123"; an empty list gives an empty string, and each wheel's index must lie
     * within its items list.
     */
    public String getText() {
        StringBuilder sb = new StringBuilder();
        for (WheelView wv : (ArrayList<WheelView>) content) {
            int idx = wv.index;
            String item = (String) wv.items.get(idx);
            sb.append(item);
        }
        return sb.toString();
    }
    /**
     * Default card: init styling plus a fixed translucent 3dp border.
     */
    public ContentPanel(Context context) {
        super(context);
        init();
        setBorder(Color.parseColor("#20000000"), null, null, null, "3dp");
    }

    /**
     * Same card, but a null borderColor leaves the panel without the border that the other card
     * constructor always adds.
     */
    public ContentPanel(Context context, Integer borderColor) {
        super(context);
        init();
        if (borderColor != null) {
            setBorder(borderColor, null, null, null, "3dp");
        }
    }
    /**
     * Shared styling for the card constructors; the view is made clickable and focusable so it
     * receives touches, then two TouchEffect instances are attached, mode 1 in listener and mode 2
     * in doubleTapListener, with attachGestureDetector called after each assignment.
     */
    public void init() {
        orientation = 2;
        distribution = 4;
        alignment = 3;
        setFillColor(Color.parseColor("#FFD6D7D7"));
        view.setClickable(true);
        view.setFocusable(true);
        applyPadding("8dp");
        setCornerRadius("8dp");

        listener = new TouchEffect(this, 1);
        attachGestureDetector();

        doubleTapListener = new TouchEffect(this, 2);
        attachGestureDetector();
    }

    /**
     * Slider block for a SliderRow: a header with the title and current value text, then a row of
     * min label, SeekBar and max label. modelInfo supplies the unit and a Float value and is
     * updated in place by SliderChangeListener; init is not called, so none of the card styling
     * applies.
     */
    public ContentPanel(Context context, String labelTitle, String labelSize,
                        DialogButtonListener modelInfo, float minVal, float maxVal, SliderRow slider) {
        super(context);
        content = slider;

        orientation = 2;
        setWidth("100%");

        // Row: label + value
        Context headerCtx = view.getContext();
        StackLayout header = new StackLayout(headerCtx);
        header.setWidth("100%");
        header.distribution = 5;

        Context labelCtx = view.getContext();
        TextLabel titleLabel = new TextLabel(labelCtx, labelTitle);
        titleLabel.setTextSize(labelSize);
        titleLabel.setTextColor(ResourceColors.getColor(context, 2131034709));
        header.addChild(titleLabel);

        Context valueCtx = view.getContext();
        // The value label starts from modelInfo's text and is handed to the listener, which
        // rewrites it on every progress change.
        String valueText = modelInfo.toString();
        TextLabel valueLabel = new TextLabel(valueCtx, valueText);
        valueLabel.setTextSize(labelSize);
        valueLabel.setTextColor(ResourceColors.getColor(context, 2131034709));
        header.addChild(valueLabel);

        addChild(header);

        // Row: min ... slider ... max
        Context rowCtx = view.getContext();
        StackLayout row = new StackLayout(rowCtx);
        row.setWidth("100%");
        row.distribution = 4;
        row.alignment = 3;

        String unit = (String) modelInfo.unit;
        // Zero is special-cased so the label reads "0" plus the unit instead of "0.0"; other
        // values use float formatting, e.g. 0.2f gives "0.2".
        String minText = minVal == 0f ? (0 + unit) : (minVal + unit);

        Context minCtx = view.getContext();
        TextLabel minLabel = new TextLabel(minCtx, minText);
        minLabel.setTextColor(ResourceColors.getColor(view.getContext(), 2131034709));
        minLabel.setTextSize("13dp");
        row.addChild(minLabel);

        Context sliderCtx = view.getContext();
        // EmptyView wraps the SeekBar as a TouchHandler so it can be sized through widthMode and
        // dpToPx and passed to addChild.
        TouchHandler handler = new EmptyView();
        SeekBar seek = new SeekBar(sliderCtx);
        seek.setMax(100);
        seek.setProgress(30);
        seek.setId(View.generateViewId());
        seek.setLayoutParams(new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT));
        handler.view = seek;

        // 滑块颜色
        int sliderColor = ResourceColors.getColor(context, 2131034703);
        ((SeekBar) handler.view).getProgressDrawable().setColorFilter(sliderColor, PorterDuff.Mode.SRC_IN);
        // mutate gives this thumb its own drawable state so the color filter does not tint thumbs
        // of other SeekBars sharing the same resource; the thumb is then set back on the bar.
        Drawable thumb = ((SeekBar) handler.view).getThumb().mutate();
        thumb.setColorFilter(sliderColor, PorterDuff.Mode.SRC_IN);
        ((SeekBar) handler.view).setThumb(thumb);

        // 设置滑块位置
        float currentValue = ((Float) modelInfo.value).floatValue();
        // Maps the current value linearly onto 0..100 and truncates, e.g. value 1.0 in the
        // 0.2..4.0 range gives (0.8 / 3.8) * 100 = 21.05, so progress 21; maxVal must exceed
        // minVal. This replaces the provisional progress of 30.
        int progress = (int)((currentValue - minVal) / (maxVal - minVal) * 100);
        seek.setProgress(progress);

        // 设置滑块宽度
        handler.widthMode = "80%";
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) ((SeekBar) handler.view).getLayoutParams();
        DialogButtonListener dp = FontUtils.parseDimension("80%");
        // Only a dp result changes the pixel width; any other unit leaves the WRAP_CONTENT width
        // set when the SeekBar was created.
        if (((String) dp.unit).equals("dp")) {
            lp.width = (int) handler.dpToPx(((Float) dp.value).floatValue());
        }
        ((SeekBar) handler.view).setLayoutParams(lp);

        // Attached after setProgress, so the initial position fires no listener and writes no
        // settings; only later changes do.
        SeekBar.OnSeekBarChangeListener listener = new SliderChangeListener(this, maxVal, minVal, modelInfo, valueLabel);
        ((SeekBar) handler.view).setOnSeekBarChangeListener(listener);
        row.addChild(handler);

        Context maxCtx = view.getContext();
        // The max label always uses float formatting, e.g. 4.0f gives "4.0", with no zero special
        // case.
        String maxText = maxVal + ((String) modelInfo.unit);
        TextLabel maxLabel = new TextLabel(maxCtx, maxText);
        maxLabel.setTextColor(ResourceColors.getColor(view.getContext(), 2131034709));
        maxLabel.setTextSize("13dp");
        row.addChild(maxLabel);

        addChild(row);
    }

    /**
     * Radio list for the night-mode setting, titled "Dark mode". options must hold Strings;
     * selectedIndex marks the initially checked option, and an index outside the list leaves all
     * unchecked.
     */
    public ContentPanel(ToolPanel owner, Context context, String labelSize, ArrayList options,
                        String optionsSize, int selectedIndex) {
        super(context);
        content = owner;

        setWidth("100%");
        orientation = 2;
        alignment = 1;

        Context titleCtx = view.getContext();
        TextLabel titleLabel = new TextLabel(titleCtx, "深色模式");
        titleLabel.setTextColor(ResourceColors.getColor(context, 2131034703));
        titleLabel.setTextSize(labelSize);
        addChild(titleLabel);

        StackLayout listRow = new StackLayout(context);
        listRow.setWidth("100%");
        listRow.distribution = 4;
        listRow.orientation = 1;

        ArrayList items = new ArrayList();
        for (int i = 0; i < options.size(); i++) {
            RadioOption opt = new RadioOption(context);
            // optionsSize is parsed for each option and only its numeric value is used, always
            // applied as dip whatever unit was parsed.
            DialogButtonListener dp = FontUtils.parseDimension(optionsSize);
            ((RadioButton) opt.view).setTextSize(TypedValue.COMPLEX_UNIT_DIP, ((Float) dp.value).floatValue());

            String text = (String) options.get(i);
            ((RadioButton) opt.view).setText(text);
            opt.setTextColor(ResourceColors.getColor(context, 2131034709));

            if (selectedIndex == i) opt.setChecked(true);
            else opt.setChecked(false);

            listRow.addChild(opt);
            // The same items list is shared by every OptionSelector so a tap can uncheck all
            // siblings; it is complete by the time any tap arrives.
            items.add(opt);

            TapListener tap = new OptionSelector(this, i, items, opt);
            opt.setOnSingleTapListener(tap);
        }
        addChild(listRow);
    }

    /**
     * Bare panel: only the base StackLayout constructor runs, with no init styling, border or
     * content, and variant is ignored.
     */
    public ContentPanel(Context context, int variant) {
        super(context);
    }
}
