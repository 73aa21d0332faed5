/*
 * Draws an indefinite loading bar: a translucent white rounded background, clipped to a pill
 * shape, with an opaque white highlight whose position follows the progress field. A ValueAnimator
 * runs from 0 to 1 over two seconds with ease-in-out timing and restarts from 0 on each repeat. It
 * is cancelled on detach and started again on attach.
 */
package ora.browser.weather.ui.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.core.content.ContextCompat;

import browser.web.file.ora.R;

import app.weather.ui.ProgressAnimatorListener;

/**
 * Pill-shaped track with a white highlight sweeping across it. The animator starts in the
 * constructor and repeats while the view is attached.
 */
public class IndeterminateProgressBar extends View {
	/**
	 * Rebuilt in onLayout as a pill that matches the view size; draw clips to it before the
	 * background is painted.
	 */
	public final Path clipPath;
	public final Paint paint = new Paint();
	/**
	 * Fraction 0..1 of the sweep, read by draw; the animator's update listener is given this view.
	 */
	public float progress;
	private final ValueAnimator animator;

	public IndeterminateProgressBar(Context context, AttributeSet attributeSet) {
		super(context, attributeSet, 0);
		this.paint.setAntiAlias(true);
		this.paint.setColor(-1);
		this.clipPath = new Path();
		Drawable drawable = ContextCompat.getDrawable(context, R.drawable.bg_shape_corner_4);
		if (drawable != null) {
			drawable.setTint(ContextCompat.getColor(context, R.color.white_20_opacity));
			setBackground(drawable);
		}
		ValueAnimator ofFloat = ValueAnimator.ofFloat(0.0f, 1.0f);
		ofFloat.setInterpolator(new AccelerateDecelerateInterpolator());
		ofFloat.setDuration(2000);
		ofFloat.setRepeatCount(-1);
		ofFloat.setRepeatMode(1);
		ofFloat.setStartDelay(500);
		ofFloat.addUpdateListener(new ProgressAnimatorListener(this));
		ofFloat.start();
		this.animator = ofFloat;
	}

	@Override
	public final void draw(Canvas canvas) {
		canvas.clipPath(this.clipPath);
		// Because the clip is applied before super.draw, the background is also cut to the pill
		// shape.
		super.draw(canvas);
		if (getWidth() > 0 && getHeight() > 0) {
			float width = (float) getWidth();
			// A 300px wide highlight slides from fully left of the bar to fully right of it
			float f2 = (300.0f + width) * this.progress - 300.0f;
			float height = ((float) getHeight()) / 2.0f;
			// Width 700 and progress 0.5 give f2 = 200, so the highlight spans 200 to 500; at
			// progress 0 or 1 the span is empty, and clamping to 0 and width keeps it on the bar.
			canvas.drawRoundRect(Math.max(0.0f, f2), 0.0f, Math.min(width, f2 + 300.0f), (float) getHeight(), height, height, this.paint);
		}
	}

	@Override
	public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (changed && getWidth() > 0 && getHeight() > 0) {
			float width = (float) getWidth();
			float height = (float) getHeight();
			this.clipPath.reset();
			this.clipPath.addRoundRect(0.0f, 0.0f, width, height, height / 2.0f, height / 2.0f, Path.Direction.CW);
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// The constructor already starts the animator, so it is started here only when it is not
		// running, such as after the cancel on detach.
		if (!this.animator.isStarted()) {
			this.animator.start();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		this.animator.cancel();
		super.onDetachedFromWindow();
	}
}
