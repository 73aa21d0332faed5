package ora.browser.filebrowser.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Environment;
import android.os.StatFs;
import android.util.AttributeSet;
import android.view.View;

import browser.web.file.ora.R;

/**
 * Storage gauge on the files tab: a 270 degree track with the used share drawn over it. The files
 * tab animates spaceUsed (a percentage) and recolours paint by the storage level.
 */
public class Dashboard extends View {
    /** Used share at or above this percentage shows in the warning colour. */
    public static final int HIGH_USAGE_PERCENT = 90;

    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    public int spaceUsed;

    public Dashboard(Context context) {
        this(context, null);
    }

    public Dashboard(Context context, AttributeSet attrs) {
        super(context, attrs);
        float stroke = 10 * getResources().getDisplayMetrics().density;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(stroke);
        paint.setColor(context.getColor(getStorageLevelColor(context)));
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeCap(Paint.Cap.ROUND);
        trackPaint.setStrokeWidth(stroke);
        trackPaint.setColor(Color.LTGRAY);
    }

    /** Colour resource for the primary storage's used share. */
    public static int getStorageLevelColor(Context context) {
        int percent = 0;
        try {
            StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
            long total = stat.getTotalBytes();
            if (total > 0) {
                percent = (int) ((total - stat.getAvailableBytes()) * 100L / total);
            }
        } catch (IllegalArgumentException e) {
            // Storage not mounted: shown as the normal level.
        }
        return percent >= HIGH_USAGE_PERCENT ? R.color.download_fail_red : R.color.colorPrimary;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float inset = paint.getStrokeWidth() / 2f;
        float size = Math.min(getWidth(), getHeight());
        bounds.set(inset, inset, size - inset, size - inset);
        canvas.drawArc(bounds, 135f, 270f, false, trackPaint);
        int used = Math.max(0, Math.min(100, spaceUsed));
        canvas.drawArc(bounds, 135f, 270f * used / 100f, false, paint);
    }
}
