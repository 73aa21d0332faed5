package ora.lib.common.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The round check mark on photo thumbnails and their group headers: 1 checked, 2 unchecked, 3 some
 * of the group checked. An image view, so its touch area can be widened like the other icons.
 */
public class ImageCheckBox extends AppCompatImageView {

    public static final int STATE_CHECKED = 1;
    public static final int STATE_UNCHECKED = 2;
    public static final int STATE_PARTIAL = 3;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int checkState = STATE_UNCHECKED;

    public ImageCheckBox(Context context) {
        this(context, null);
    }

    public ImageCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setCheckState(int state) {
        if (state != checkState) {
            checkState = state;
            invalidate();
        }
    }

    public int getCheckState() {
        return checkState;
    }

    public void setChecked(boolean checked) {
        setCheckState(checked ? STATE_CHECKED : STATE_UNCHECKED);
    }

    public boolean isChecked() {
        return checkState == STATE_CHECKED;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom());
        if (size <= 0 || getDrawable() != null) {
            // A screen that sets its own images shows those.
            return;
        }
        float stroke = size / 12f;
        float left = (getWidth() - size) / 2f + stroke;
        float top = (getHeight() - size) / 2f + stroke;
        float side = size - 2 * stroke;
        oval.set(left, top, left + side, top + side);
        paint.setStrokeWidth(stroke);
        if (checkState == STATE_UNCHECKED) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(0x33000000);
            canvas.drawOval(oval, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.WHITE);
            canvas.drawOval(oval, paint);
            return;
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xFF2F80ED);
        canvas.drawOval(oval, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(stroke * 1.5f);
        if (checkState == STATE_PARTIAL) {
            canvas.drawLine(left + side * 0.28f, top + side / 2, left + side * 0.72f, top + side / 2, paint);
        } else {
            canvas.drawLine(left + side * 0.26f, top + side * 0.52f, left + side * 0.44f, top + side * 0.70f, paint);
            canvas.drawLine(left + side * 0.44f, top + side * 0.70f, left + side * 0.76f, top + side * 0.34f, paint);
        }
    }
}
