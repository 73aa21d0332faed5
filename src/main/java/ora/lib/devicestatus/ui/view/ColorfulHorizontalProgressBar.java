package ora.lib.devicestatus.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A rounded bar from 0 to 100 whose colour tells the load: green below the secondary boundary,
 * orange below the third, red above.
 */
public class ColorfulHorizontalProgressBar extends View {
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int progress;
    private int secondaryBoundary = 60;
    private int thirdBoundary = 80;

    public ColorfulHorizontalProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        trackPaint.setColor(0x1F000000);
    }

    public void setSecondaryBoundary(int boundary) {
        secondaryBoundary = boundary;
        invalidate();
    }

    public void setThirdBoundary(int boundary) {
        thirdBoundary = boundary;
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float radius = getHeight() / 2f;
        canvas.drawRoundRect(0, 0, getWidth(), getHeight(), radius, radius, trackPaint);
        if (progress < secondaryBoundary) {
            barPaint.setColor(Color.rgb(0x2E, 0xB8, 0x5C));
        } else if (progress < thirdBoundary) {
            barPaint.setColor(Color.rgb(0xFF, 0x98, 0x00));
        } else {
            barPaint.setColor(Color.rgb(0xE5, 0x39, 0x35));
        }
        canvas.drawRoundRect(0, 0, getWidth() * progress / 100f, getHeight(), radius, radius, barPaint);
    }
}
