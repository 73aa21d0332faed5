package ora.lib.jalrivia.ui.view.beforeafterlayout;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.beforeafter.HorizontalSliderTouchListener;
import app.beforeafter.SliderDragTouchListener;
import app.device.DensityUtil;

/**
 * The divider of the before/after compare view: a vertical line with a thumb on it. Dragging the
 * line moves the divider sideways; dragging the thumb also moves the thumb up and down. The slider
 * covers the compare view and moves by its translation; the centre is offset 0.
 */
public class BeforeAfterSlider extends FrameLayout {
    public interface OnSlideListener {
        /** percent is the offset as a share of the largest one (-1 to 1), offset in pixels. */
        void onSliderPositionChange(float percent, int offset);
    }

    public final View lineView;
    public final ImageView thumbView;
    public OnSlideListener listener;
    public float downX;
    public float downY;
    /** Largest distance of the divider from the centre, either way. */
    public int distanceXMax;
    /** Highest and lowest height of the thumb above the bottom (its translation is minus that). */
    public int maxThumbY;
    public int minThumbY;
    /** The offset the divider rests at, and the one it is at now. */
    public float startX;
    public float currentX;

    public BeforeAfterSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
        lineView = new View(context);
        addView(lineView, new LayoutParams(DensityUtil.dpToPx(2.0f), LayoutParams.MATCH_PARENT, Gravity.CENTER_HORIZONTAL));
        thumbView = new ImageView(context);
        addView(thumbView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM));
        // Only the line and the thumb take touches; the rest reaches the photo under the slider.
        lineView.setOnTouchListener(new HorizontalSliderTouchListener(this));
        thumbView.setOnTouchListener(new SliderDragTouchListener(this));
    }

    public void setListener(OnSlideListener listener) {
        this.listener = listener;
    }

    public void setSeekBarThumbImageDrawable(Drawable drawable) {
        thumbView.setImageDrawable(drawable);
    }

    public void setDistanceXMax(int distanceXMax) {
        this.distanceXMax = distanceXMax;
    }

    /** Puts the thumb the given height above the bottom. */
    public void setHeightOfThumb(float height) {
        thumbView.setTranslationY(-height);
    }

    /** Cuts a move so that the divider stays within distanceXMax of its rest offset. */
    public float clampOffset(float offset) {
        float target = Math.max(startX - distanceXMax, Math.min(startX + distanceXMax, currentX + offset));
        return target - currentX;
    }

    public void setSliderPosition(float offset) {
        currentX = offset;
        setTranslationX(offset);
        if (listener != null) {
            float percent = distanceXMax == 0 ? 0.0f : (offset - startX) / distanceXMax;
            listener.onSliderPositionChange(percent, Math.round(offset));
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        // The touch listeners sit on the line and the thumb, so they are the ones to switch.
        super.setEnabled(enabled);
        lineView.setEnabled(enabled);
        thumbView.setEnabled(enabled);
    }
}
