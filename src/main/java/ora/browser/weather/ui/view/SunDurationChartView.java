/*
 * Draws a sun-path chart: a gradient-stroked arch from lower left to lower right, a dashed
 * horizontal line at a height set by sunRatio, and a white dot placed along the arch by progress.
 * onLayout builds and measures the arch path, finds the line's height and builds a vertical
 * gradient whose stops depend on it. onDraw then strokes the arch, draws the line and places the
 * dot. Both sunRatio and progress are fractions held in public fields, and sunRatio is read only
 * in onLayout's size-change branch.
 */
package ora.browser.weather.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import browser.web.file.ora.R;

import app.device.DensityUtil;
import app.core3.Logger2;

public class SunDurationChartView extends View {
	public static final Logger2 logger = new Logger2("SunDurationChartView");
	public final PathMeasure pathMeasure;
	public final Paint arcPaint;
	public final Path arcPath;
	public float chartHeight;
	/**
	 * Scratch arrays that getPosTan fills with a point and its tangent; they are reused on each
	 * call.
	 */
	public final float[] position = new float[2];
	public LinearGradient gradient;
	public final int[] gradientColors;
	public float progress;
	public float sunY;
	public float sunRatio;
	public final float[] tangent = new float[2];
	public final Paint dashPaint;
	public final Paint dotPaint;
	public final Paint clearPaint;

	public SunDurationChartView(Context context, AttributeSet attributeSet) {
		super(context, attributeSet, 0);
		// A software layer makes the CLEAR circle erase only this view's pixels, which leaves a
		// transparent ring around the dot.
		setLayerType(LAYER_TYPE_SOFTWARE, null);
		this.arcPaint = new Paint(1);
		// A 5dp stroke spreads 2.5dp to each side of the path, which stays within the 4dp insets
		// used in onLayout.
		this.arcPaint.setStrokeWidth((float) DensityUtil.dpToPx(5.0f));
		this.arcPaint.setStyle(Paint.Style.STROKE);
		this.dashPaint = new Paint(1);
		this.dashPaint.setStyle(Paint.Style.STROKE);
		this.dashPaint.setColor(ContextCompat.getColor(context, R.color.white_20_opacity));
		this.dashPaint.setStrokeWidth((float) DensityUtil.dpToPx(1.0f));
		this.dashPaint.setPathEffect(new DashPathEffect(new float[]{15.0f, 10.0f}, 0.0f));
		this.dotPaint = new Paint(1);
		this.dotPaint.setShader(null);
		this.dotPaint.setColor(-1);
		this.dotPaint.setStyle(Paint.Style.FILL);
		this.clearPaint = new Paint(1);
		this.clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
		this.arcPath = new Path();
		// The second colour is listed twice, so the gradient stays flat between its second and
		// third stops.
		this.gradientColors = new int[]{ContextCompat.getColor(context, R.color.sun_duration_chart_gradient_01), ContextCompat.getColor(context, R.color.sun_duration_chart_gradient_02), ContextCompat.getColor(context, R.color.sun_duration_chart_gradient_02), ContextCompat.getColor(context, R.color.sun_duration_chart_gradient_03), ContextCompat.getColor(context, R.color.sun_duration_chart_gradient_04)};
		this.pathMeasure = new PathMeasure();
	}

	@Override
	public final void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		logger.debug("onDraw");
		float width = (float) getWidth();
		float sideInset = (float) DensityUtil.dpToPx(4.0f);
		this.arcPaint.setShader(this.gradient);
		canvas.drawPath(this.arcPath, this.arcPaint);
		canvas.drawLine(sideInset, this.sunY, width - sideInset, this.sunY, this.dashPaint);
		float[] position = this.position;
		// progress picks a distance along the arch: 0 is the lower-left start, 0.5 the peak and 1
		// the lower-right end.
		this.pathMeasure.getPosTan(this.pathMeasure.getLength() * this.progress, position, this.tangent);
		// A 6dp clear circle under the 4dp white dot leaves a 2dp transparent ring.
		canvas.drawCircle(position[0], position[1], (float) DensityUtil.dpToPx(6.0f), this.clearPaint);
		canvas.drawCircle(position[0], position[1], (float) DensityUtil.dpToPx(4.0f), this.dotPaint);
	}

	@Override
	public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		logger.debug("onLayout");
		if (changed && getWidth() > 0 && getHeight() > 0) {
			float width = (float) getWidth();
			float sideInset = (float) DensityUtil.dpToPx(4.0f);
			float height = (float) getHeight();
			float verticalInset = (float) DensityUtil.dpToPx(4.0f);
			float handleLength = (float) DensityUtil.dpToPx(40.0f);
			// The arch spans the height minus the inset at top and bottom; a 120px view with 8px
			// insets gives chartHeight 104.
			this.chartHeight = height - (2.0f * verticalInset);
			this.arcPath.reset();
			this.arcPath.moveTo(sideInset, ((float) getHeight()) - verticalInset);
			// Two cubic halves forming a symmetric arch over the width
			this.arcPath.rCubicTo(handleLength, 0.0f, (width / 2.0f) - sideInset - handleLength, -this.chartHeight, (width / 2.0f) - sideInset, -this.chartHeight);
			// The first curve ends at the top centre, and this one mirrors it down to (width -
			// sideInset, height - verticalInset). All four handles are horizontal, so the arch is
			// flat at both feet and at the peak.
			this.arcPath.rCubicTo(handleLength, 0.0f, (width / 2.0f) - sideInset - handleLength, this.chartHeight, (width / 2.0f) - sideInset, this.chartHeight);
			this.pathMeasure.setPath(this.arcPath, false);
			// The sun point lies at (1 - sunRatio)/2 of the length: sunRatio 1 gives the start, 0
			// gives the peak and 0.5 gives a quarter of the way along. Its y becomes sunY for the
			// dashed line.
			this.pathMeasure.getPosTan(this.pathMeasure.getLength() * ((1.0f - this.sunRatio) / 2.0f), this.position, this.tangent);
			this.sunY = this.position[1];
			height = (this.sunY - verticalInset) / this.chartHeight;
			// The gradient runs from the arch top to its base, with stops scaled by h, the line's
			// relative height. verticalInset 10, chartHeight 200 and sunY 110 give h = 0.5 and
			// stops 0, 0.35, 0.425, 0.5 and 1, so the third colour lands exactly at the line.
			this.gradient = new LinearGradient(0.0f, verticalInset, 0.0f, verticalInset + this.chartHeight, this.gradientColors, new float[]{0.0f, height * 0.7f, height * 0.85f, height, 1.0f}, Shader.TileMode.CLAMP);
		}
	}
}
