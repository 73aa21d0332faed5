package gauge;

import android.animation.ValueAnimator;

import ora.lib.networkspeed.ui.view.GaugeView;

/**
 * Copies each animation frame's value into the gauge's pointer angle and schedules a redraw; the
 * animator must produce Float values or the cast fails.
 */
public final class GaugeRedrawListener implements ValueAnimator.AnimatorUpdateListener
{
	public final GaugeView gaugeView;
	
	public GaugeRedrawListener(GaugeView view)
	{
		gaugeView = view;
	}
	
	@Override
	public final void onAnimationUpdate(ValueAnimator animator)
	{
		gaugeView.pointerAngle = (float) animator.getAnimatedValue();
		gaugeView.postInvalidate();
	}
}
