/*
 * Settles a GaugeView on its final reading when the value animation ends, setting the value, the
 * pointer angle and the displayed number and unit, and clearing the animating flag.
 */
package gauge;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import model.SpeedValue;

import ora.lib.networkspeed.ui.view.GaugeView;

import util.SpeedTestUtils;

public final class GaugeValueEndListener extends AnimatorListenerAdapter
{
	public final float value;
	public final GaugeView gaugeView;
	
	public GaugeValueEndListener(GaugeView gaugeView, float value)
	{
		this.gaugeView = gaugeView;
		this.value = value;
	}
	
	@Override
	public final void onAnimationEnd(Animator animator)
	{
		gaugeView.currentValue = value;
		// The pointer angle is the value's angle shifted back by 135 degrees; if valueToAngle
		// gives 135, the pointer sits at 0.
		gaugeView.pointerAngle = gaugeView.valueToAngle(value) - 135.0f;
		// The value is treated as megabytes and converted to bytes before formatting: 2.5 becomes
		// 2621440.
		final SpeedValue size = SpeedTestUtils.toSpeedValue((long) (value * 1048576L));
		gaugeView.valueText = size.value;
		gaugeView.unitText = size.unit;
		gaugeView.isValueAnimating = false;
	}
}
