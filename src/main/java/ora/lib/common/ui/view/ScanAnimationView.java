package ora.lib.common.ui.view;

import android.animation.AnimatorSet;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Property;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * The "scanning" picture of the prepare screens: two images on top of each other, the second shown
 * only below a scan line that sweeps up and down (ScanAnimationStarter runs the sweep). With
 * alternate images set, each pass swaps the pair.
 */
public class ScanAnimationView extends FrameLayout {
    /** Where the scan line is, in pixels from the top. */
    public static final Property<ScanAnimationView, Integer> SCAN_POSITION =
            new Property<ScanAnimationView, Integer>(Integer.class, "scanPosition") {
                @Override
                public Integer get(ScanAnimationView view) {
                    return view.scanPosition;
                }

                @Override
                public void set(ScanAnimationView view, Integer value) {
                    view.setScanPosition(value);
                }
            };

    public final ImageView firstImageView;
    public final ImageView secondImageView;
    // The screens name the two images this way as well.
    public final ImageView primaryImageView;
    public final ImageView secondaryImageView;
    public int firstImageRes;
    public int secondImageRes;
    public int firstAlternateImageRes;
    public int secondAlternateImageRes;
    public boolean showingAlternateImages;
    public AnimatorSet scanAnimatorSet;
    public AnimatorSet toggleAnimatorSet;
    public int scanPosition;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ScanAnimationView(Context context) {
        this(context, null);
    }

    public ScanAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        firstImageView = new ImageView(context);
        secondImageView = new ImageView(context);
        addView(firstImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(secondImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        primaryImageView = firstImageView;
        secondaryImageView = secondImageView;
        linePaint.setColor(Color.WHITE);
        linePaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    public void setScanPosition(int position) {
        scanPosition = position;
        secondImageView.setClipBounds(new Rect(0, position, getWidth(), getHeight()));
        invalidate();
    }

    // The line is drawn after the children, so the full-size images do not paint over it.
    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (scanAnimatorSet != null || toggleAnimatorSet != null) {
            canvas.drawLine(0, scanPosition, getWidth(), scanPosition, linePaint);
        }
    }

    /** Ends the sweep; the loop listeners see the cleared sets and stop. */
    public void stop() {
        AnimatorSet scan = scanAnimatorSet;
        AnimatorSet toggle = toggleAnimatorSet;
        scanAnimatorSet = null;
        toggleAnimatorSet = null;
        if (scan != null) {
            scan.removeAllListeners();
            scan.cancel();
        }
        if (toggle != null) {
            toggle.removeAllListeners();
            toggle.cancel();
        }
        invalidate();
    }

    public void stopAnimation() {
        stop();
    }

    public void stopScanAnimation() {
        stop();
    }

    @Override
    protected void onDetachedFromWindow() {
        stop();
        super.onDetachedFromWindow();
    }
}
