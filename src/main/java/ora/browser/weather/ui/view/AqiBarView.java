/*
 * Draws an air-quality bar: a rounded rectangle filled with a six-colour horizontal gradient and a
 * white dot whose x position is scaled from an AQI value. setAqiValue turns the value into a pixel
 * position, or stores it until the view has a width. onLayout builds the gradient for the measured
 * width and replays a stored value, and onDraw paints the bar and then the dot.
 */
package ora.browser.weather.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import browser.web.file.ora.R;

import app.device.DensityUtil;
import app.core3.Logger2;

public class AqiBarView extends View {
	public static final Logger2 logger = new Logger2("AqiBarView");
	public final Paint barPaint;
	public final Paint clearPaint;
	public LinearGradient gradient;
	public final int[] gradientColors;
	/**
	 * Colour stops as fractions of the width; on the 0..500 scale they fall at AQI 25, 75, 125,
	 * 175, 250 and 400, and CLAMP holds the end colours outside them.
	 */
	public final float[] gradientOffsets = new float[]{0.05f, 0.15f, 0.25f, 0.35f, 0.5f, 0.8f};
	/**
	 * -1 means no value is waiting; pointX -1 means no dot is drawn.
	 */
	public int pendingValue = -1;
	public int pointX = -1;

	public AqiBarView(Context context, AttributeSet attributeSet) {
		super(context, attributeSet, 0);
		// A software layer gives the view its own bitmap, so the CLEAR paint erases only this
		// view's pixels and leaves a see-through gap around the dot.
		setLayerType(LAYER_TYPE_SOFTWARE, null);
		this.barPaint = new Paint(1);
		this.clearPaint = new Paint(1);
		this.clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
		this.gradientColors = new int[]{ContextCompat.getColor(context, R.color.aqi_bar_bg_color_gradient_01),
				ContextCompat.getColor(context, R.color.aqi_bar_bg_color_gradient_02),
				ContextCompat.getColor(context, R.color.aqi_bar_bg_color_gradient_03),
				ContextCompat.getColor(context, R.color.aqi_bar_bg_color_gradient_04),
				ContextCompat.getColor(context, R.color.aqi_bar_bg_color_gradient_05),
				ContextCompat.getColor(context, R.color.aqi_bar_bg_color_gradient_06)};
	}

	@Override
	public final void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		logger.debug("draw");
		this.barPaint.setShader(this.gradient);
		// This colour only shows while gradient is still null before the first layout; once a
		// shader is set, the shader supplies the fill.
		this.barPaint.setColor(ContextCompat.getColor(getContext(), R.color.aqi_bar_bg_color_gradient_01));
		float cornerRadius = (float) DensityUtil.dpToPx(3.0f);
		float inset = (float) DensityUtil.dpToPx(1.0f);
		// The bar is inset 1dp at top and bottom and has 3dp corners.
		canvas.drawRoundRect(0.0f, inset, (float) getWidth(), ((float) getHeight()) - inset, cornerRadius, cornerRadius, this.barPaint);
		if (this.pointX >= 0) {
			// A 6dp clear circle under the 4dp white dot leaves a 2dp transparent ring; the shader
			// is removed so the dot is plain white.
			canvas.drawCircle((float) this.pointX, ((float) getHeight()) / 2.0f, (float) DensityUtil.dpToPx(6.0f), this.clearPaint);
			this.barPaint.setShader(null);
			this.barPaint.setColor(-1);
			canvas.drawCircle((float) this.pointX, ((float) getHeight()) / 2.0f, (float) DensityUtil.dpToPx(4.0f), this.barPaint);
		}
	}

	@Override
	public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		logger.debug("onLayout");
		if (changed && getWidth() > 0 && getHeight() > 0) {
			float width = getWidth();
			getHeight();
			StringBuilder stringBuilder = new StringBuilder("viewWidth = ");
			stringBuilder.append(width);
			logger.debug(stringBuilder.toString());
			DensityUtil.dpToPx(1.0f);
			DensityUtil.dpToPx(3.0f);
			this.gradient = new LinearGradient(0.0f, 0.0f, width, 0.0f, this.gradientColors, this.gradientOffsets, Shader.TileMode.CLAMP);
			// A stored value is replayed only when no dot exists yet and the value is above 0, so
			// a stored 0 is not replayed.
			if (this.pointX < 0 && this.pendingValue > 0) {
				setAqiValue(this.pendingValue);
				this.pendingValue = -1;
			}
		}
	}

	public void setAqiValue(int aqi) {
		// Before layout the width is 0, so the value waits in pendingValue for onLayout.
		if (getWidth() <= 0) {
			this.pendingValue = aqi;
			return;
		}
		// The bar covers the AQI range 0..500
		this.pointX = (getWidth() * aqi) / 500;
		StringBuilder stringBuilder = new StringBuilder("value = ");
		stringBuilder.append(aqi);
		stringBuilder.append(", getWidth = ");
		stringBuilder.append(getWidth());
		stringBuilder.append(", mPointX = ");
		stringBuilder.append(this.pointX);
		logger.debug(stringBuilder.toString());
		// Integer division truncates: width 1000 and AQI 150 give pointX 300. A negative AQI gives
		// a negative pointX, which onDraw skips, and values over 500 place the dot past the right
		// edge.
		invalidate();
	}
}
