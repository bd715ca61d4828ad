/*
 * A two-state switch view. It draws a rounded track, in trackOnColor when on and light gray when
 * off, and a round thumb at the right end when on and the left end when off. A touch that goes
 * down and then up flips isOn, tells the SwitchRow reached through two nested TypedHolder targets,
 * and redraws. trackPaint and thumbPaint are never created here and must be assigned before the
 * first draw.
 */
package ui.touch;

import app.ui.TypedHolder;

import ui.panel.SwitchRow;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

public final class ToggleSwitch extends View {
    public Paint trackPaint,thumbPaint;
    public boolean isOn = false;
    public int trackOnColor  ,thumbColor ;
    public TypedHolder listener;

    public ToggleSwitch(Context context) {
        super(context);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // A corner radius of half the height makes both ends of the track semicircles.
        float cornerRadius = (float) getHeight() / 2;

        // 绘制轨道
        trackPaint.setColor(isOn ? trackOnColor : Color.LTGRAY);
        canvas.drawRoundRect(0, 0, getWidth(), getHeight(), cornerRadius, cornerRadius, trackPaint);

        // 绘制滑块（圆形）
        thumbPaint.setColor(thumbColor);
        float thumbRadius = (float) getHeight() / 2 - 2; // 圆形半径
        // The thumb is 2 px smaller than half the height and sits 2 px in from the edge: for 80 by
        // 40 it has radius 18, centered at x=60 when on and x=20 when off.
        float thumbX = isOn ? getWidth() - thumbRadius - 2 : thumbRadius + 2;
        canvas.drawCircle(thumbX, (float) getHeight() / 2, thumbRadius, thumbPaint);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Consuming the down is what lets this view receive the matching up, which does
                // the toggle.
                return true; // 消费触摸事件
            case MotionEvent.ACTION_UP:
                isOn = !isOn; // 切换开关状态
                // The state flips before the listener is called, so onToggle gets the new value.
                if (listener != null) ((SwitchRow) ((TypedHolder) ((TypedHolder) listener).target).target).onToggle(isOn); // 通知监听器
                invalidate(); // 重新绘制
                return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Redraws but does not call the listener, unlike a touch toggle.
     */
    public void setIsOn(boolean isOn) {
        this.isOn = isOn;
        invalidate();
    }

    public void setOnSwitchListener(TypedHolder listener) {
        this.listener = listener;
    }

    /**
     * Neither color setter redraws; a new color shows at the next invalidate.
     */
    public void setThumbColor(int color) {
        this.thumbColor = color;
    }

    public void setTrackOnColor(int color) {
        this.trackOnColor = color;
    }
}
