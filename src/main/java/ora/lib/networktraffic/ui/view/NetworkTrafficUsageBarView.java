package ora.lib.networktraffic.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * An app's share of the traffic as a bar of percent width. Mode 0 is mobile, 1 Wi-Fi, 2 both: in
 * mode 2 the bar is split into its mobile and Wi-Fi parts.
 */
public class NetworkTrafficUsageBarView extends View {
    public int percent;
    public int mode;
    public long wifiBytes;
    public long mobileBytes;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mobileColor = 0xFFFF9800;
    private final int wifiColor = 0xFF1E88E5;

    public NetworkTrafficUsageBarView(Context context) {
        this(context, null);
    }

    public NetworkTrafficUsageBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float height = getHeight();
        float width = getWidth();
        paint.setColor(Color.LTGRAY);
        canvas.drawRoundRect(0, 0, width, height, height / 2, height / 2, paint);
        float filled = width * Math.max(0, Math.min(percent, 100)) / 100f;
        if (filled <= 0) {
            return;
        }
        if (mode == 2 && wifiBytes + mobileBytes > 0) {
            float mobilePart = filled * mobileBytes / (float) (wifiBytes + mobileBytes);
            paint.setColor(wifiColor);
            canvas.drawRoundRect(0, 0, filled, height, height / 2, height / 2, paint);
            paint.setColor(mobileColor);
            canvas.drawRoundRect(0, 0, mobilePart, height, height / 2, height / 2, paint);
        } else {
            paint.setColor(mode == 0 ? mobileColor : wifiColor);
            canvas.drawRoundRect(0, 0, filled, height, height / 2, height / 2, paint);
        }
    }
}
