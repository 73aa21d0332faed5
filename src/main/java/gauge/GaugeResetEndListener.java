package gauge;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

import ora.lib.networkspeed.ui.view.GaugeView;

/**
 * Chains two animations: when the one it listens to ends, it sets the gauge's sweep angle to 270
 * degrees and starts the animator passed in.
 */
public final class GaugeResetEndListener extends AnimatorListenerAdapter
{
	public final GaugeView gaugeView;
	public final ValueAnimator animator;
	
	public GaugeResetEndListener(GaugeView gaugeView, ValueAnimator animator)
	{
		this.gaugeView = gaugeView;
		this.animator = animator;
	}
	
	@Override
	public final void onAnimationEnd(Animator animation)
	{
		gaugeView.sweepAngle = 270.0f;
		animator.start();
	}
}
