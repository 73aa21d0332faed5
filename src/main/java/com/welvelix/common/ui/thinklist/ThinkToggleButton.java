package com.welvelix.common.ui.thinklist;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * On/off switch of the settings rows and the disguise screen. It draws a track and a thumb; clicks
 * are handled by the owners (they call turnOn/turnOff), and every turnOn/turnOff tells the listener.
 */
public class ThinkToggleButton extends View {

    public interface OnToggleChangedListener {
        void onToggleChanged(ThinkToggleButton toggleButton, boolean isOn);
    }

    public boolean isToggleOn;
    public OnToggleChangedListener toggleListener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public ThinkToggleButton(Context context) {
        this(context, null);
    }

    public ThinkToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    public void setThinkToggleButtonListener(OnToggleChangedListener listener) {
        this.toggleListener = listener;
    }

    /** animate is accepted for the callers; the switch redraws at once either way. */
    public void turnOn(boolean animate) {
        setToggle(true);
    }

    public void turnOff(boolean animate) {
        setToggle(false);
    }

    private void setToggle(boolean isOn) {
        this.isToggleOn = isOn;
        invalidate();
        if (toggleListener != null) {
            toggleListener.onToggleChanged(this, isOn);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (44 * density), widthMeasureSpec),
                resolveSize((int) (26 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        float r = h / 2f;
        rect.set(0, 0, w, h);
        paint.setColor(isToggleOn ? 0xFF3A8DFF : 0xFFBDBDBD);
        canvas.drawRoundRect(rect, r, r, paint);
        paint.setColor(Color.WHITE);
        float cx = isToggleOn ? w - r : r;
        canvas.drawCircle(cx, r, r - h / 8f, paint);
    }
}
