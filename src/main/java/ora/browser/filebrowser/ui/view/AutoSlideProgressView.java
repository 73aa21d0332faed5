package ora.browser.filebrowser.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import browser.web.file.ora.R;

/**
 * The image cast's play/pause button: a ring that fills as the slideshow interval runs (progress
 * 0..100) around a centre icon. The ring shows only while the slideshow plays; the icon is play
 * until the screen says otherwise, since no slideshow runs when the screen opens.
 */
public class AutoSlideProgressView extends View {
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    public Drawable centerIcon;
    private boolean showProgressRing;
    private int progress;

    public AutoSlideProgressView(Context context) {
        this(context, null);
    }

    public AutoSlideProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeCap(Paint.Cap.ROUND);
        ringPaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        ringPaint.setColor(context.getColor(R.color.colorPrimary));
        centerIcon = context.getDrawable(R.drawable.ic_vector_cast_play);
    }

    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public void setCenterIcon(int drawableRes) {
        centerIcon = getContext().getDrawable(drawableRes);
        invalidate();
    }

    public void setShowProgressRing(boolean show) {
        showProgressRing = show;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int size = Math.min(getWidth(), getHeight());
        float inset = ringPaint.getStrokeWidth() / 2;
        float left = (getWidth() - size) / 2f;
        float top = (getHeight() - size) / 2f;
        if (showProgressRing && progress > 0) {
            bounds.set(left + inset, top + inset, left + size - inset, top + size - inset);
            canvas.drawArc(bounds, -90, 360f * progress / 100, false, ringPaint);
        }
        if (centerIcon != null) {
            // The icon takes the middle half of the ring.
            int iconSize = size / 2;
            int iconLeft = (getWidth() - iconSize) / 2;
            int iconTop = (getHeight() - iconSize) / 2;
            centerIcon.setBounds(iconLeft, iconTop, iconLeft + iconSize, iconTop + iconSize);
            centerIcon.draw(canvas);
        }
    }
}
