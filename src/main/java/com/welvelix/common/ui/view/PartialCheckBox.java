package com.welvelix.common.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A check box for a group: state 1 when all of the group is selected, 2 when none is, 3 when only
 * some are. Drawn as a box with a check mark (1), empty (2) or a dash (3).
 */
public class PartialCheckBox extends View {
    public static final int STATE_CHECKED = 1;
    public static final int STATE_UNCHECKED = 2;
    public static final int STATE_PARTIAL = 3;

    private int checkState = STATE_UNCHECKED;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF box = new RectF();
    public int checkedColor = 0xFF2F80ED;
    public int uncheckedColor = Color.GRAY;

    public PartialCheckBox(Context context) {
        this(context, null);
    }

    public PartialCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
    }

    public int getCheckState() {
        return checkState;
    }

    public void setCheckState(int state) {
        if (state != checkState) {
            checkState = state;
            invalidate();
        }
    }

    public void setChecked(boolean checked) {
        setCheckState(checked ? STATE_CHECKED : STATE_UNCHECKED);
    }

    public boolean isChecked() {
        return checkState == STATE_CHECKED;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = Math.round(24 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        if (size <= 0) {
            return;
        }
        float stroke = size / 12f;
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2f + stroke;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2f + stroke;
        float side = size - 2 * stroke;
        box.set(left, top, left + side, top + side);
        paint.setStrokeWidth(stroke);
        if (checkState == STATE_UNCHECKED) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(uncheckedColor);
            canvas.drawRoundRect(box, stroke, stroke, paint);
            return;
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(checkedColor);
        canvas.drawRoundRect(box, stroke, stroke, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(stroke * 1.5f);
        if (checkState == STATE_PARTIAL) {
            canvas.drawLine(left + side * 0.25f, top + side / 2, left + side * 0.75f, top + side / 2, paint);
        } else {
            canvas.drawLine(left + side * 0.22f, top + side * 0.52f, left + side * 0.43f, top + side * 0.72f, paint);
            canvas.drawLine(left + side * 0.43f, top + side * 0.72f, left + side * 0.78f, top + side * 0.3f, paint);
        }
    }
}
