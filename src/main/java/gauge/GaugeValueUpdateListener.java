/*
 * Moves a GaugeView's pointer and readout on each frame of a value animation, then schedules a
 * redraw.
 */
package gauge;

import android.animation.ValueAnimator;

import model.SpeedValue;

import ora.lib.networkspeed.ui.view.GaugeView;

import util.SpeedTestUtils;

public final class GaugeValueUpdateListener implements ValueAnimator.AnimatorUpdateListener
{
	public final GaugeView gaugeView;
	
	public GaugeValueUpdateListener(GaugeView view)
	{
		gaugeView = view;
	}
	
	@Override
	public final void onAnimationUpdate(ValueAnimator animator)
	{
		final float value = (float) animator.getAnimatedValue();
		gaugeView.pointerAngle = gaugeView.valueToAngle(value) - 135.0f;
		gaugeView.currentValue = value;
		// Converts megabytes to bytes as the end listener does, so 0.5 becomes 524288 and the
		// per-frame readout agrees with the final one.
		final SpeedValue size = SpeedTestUtils.toSpeedValue((long) (value * 1024 * 1024));
		gaugeView.valueText = size.value;
		gaugeView.unitText = size.unit;
		gaugeView.postInvalidate();
	}
}
