/*
 * Restores a GaugeView to its plain state when an animation ends: the pointer is parked at the
 * angle given at construction, the reset and highlight flags are cleared, and arc, pointer and
 * pointer centre are repainted in the default colour.
 */
package gauge;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import ora.lib.networkspeed.ui.view.GaugeView;

public final class GaugeColorResetListener extends AnimatorListenerAdapter
{
	public final float value;
	public final GaugeView gaugeView;
	
	public GaugeColorResetListener(GaugeView gaugeView, float value)
	{
		this.gaugeView = gaugeView;
		this.value = value;
	}
	
	@Override
	public final void onAnimationEnd(Animator animation)
	{
		gaugeView.pointerAngle = value;
		gaugeView.isResetAnimating = false;
		gaugeView.isHighlighted = false;
		gaugeView.arcPaint.setColor(gaugeView.defaultColor);
		gaugeView.pointerPaint.setColor(gaugeView.defaultColor);
		gaugeView.pointerCenterPaint.setColor(gaugeView.defaultColor);
		// postInvalidate schedules the redraw and may be called off the UI thread.
		gaugeView.postInvalidate();
	}
}
