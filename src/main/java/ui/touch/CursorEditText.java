/*
 * An EditText drawn in one fixed color, with a light gray background, 20 px padding and 20-unit
 * text. On Android 10 and later its cursor is a 4 by 20 rectangle in that same color. Older
 * versions keep the default cursor. When the field gains focus, it moves the caret to the end of
 * the text and asks the input method to show the soft keyboard.
 */
package ui.touch;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.inputmethod.InputMethodManager;

import io.gitee.lhcyh.mpim.MpimActivity;

import android.widget.EditText;

public final class CursorEditText extends EditText {
    /**
     * Always true, so the focus branch in onFocusChanged depends only on whether focus was gained.
     */
    public final boolean cursorVisible = true;
    public final int color;

    public CursorEditText(MpimActivity context, int color) {
        // 调用父类构造函数
        super(context,null,0);
        this.color = color;

        // 1. 创建自定义光标 Drawable
        GradientDrawable cursorDrawable = new GradientDrawable();
        cursorDrawable.setShape(GradientDrawable.RECTANGLE);
        cursorDrawable.setColor(color); // 设置光标颜色
        cursorDrawable.setSize(4, 20); // 设置光标宽高

        // 2. 应用自定义光标 Drawable
        setTextCursorDrawableCompat(cursorDrawable); // 兼容符合 Android 版本的方法调用

        // 3. 设置其他属性
        setFocusable(true);
        setFocusableInTouchMode(true);
        setCursorVisible(cursorVisible); // 保持光标可见
        setTextSize(20); // 可根据需求调整
        setBackgroundColor(android.graphics.Color.parseColor("#F2F2F2"));
        setTextColor(color);
        setPadding(20, 20, 20, 20); // 可根据需求调整
    }

    /**
     * 兼容不同 Android 版本的自定义光标方法
     */
    private void setTextCursorDrawableCompat(Drawable drawable) {
        int sdkVersion = Build.VERSION.SDK_INT;

        // Below Q only the text color is applied again (the constructor sets it too), so on those
        // versions the rectangle drawable is never used.
        if (sdkVersion >= Build.VERSION_CODES.Q) {
            // Android 10 (API 29) 及以上: 直接调用 setTextCursorDrawable()
            this.setTextCursorDrawable(drawable);
        } else {
            // Android 10 以下: 不支持直接修改光标，保持默认光标
            // 设置文字颜色以符合主题
            this.setTextColor(this.color);
        }
    }

    @Override
    public final void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);

        if (cursorVisible && focused) {
            // Putting the selection at the text length places the caret after the last character;
            // for "abc" that is index 3.
            this.setSelection(this.getText().length()); // 光标定位到文本末尾
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            // SHOW_IMPLICIT makes this a request rather than a forced display, so the input method
            // may decline.
            imm.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
