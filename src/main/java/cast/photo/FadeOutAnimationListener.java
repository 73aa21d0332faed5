/*
 * Finishes the fade-out that FadeOutTouchListener starts. When the animation ends, it detaches the
 * fragment's fadeOutView from its parent, clears the reference and resumes playback if it was
 * paused.
 */
package cast.photo;

import android.view.ViewGroup;
import android.view.animation.Animation;

public final class FadeOutAnimationListener implements Animation.AnimationListener {

  public final BaseCastViewFragment fragment;

  public FadeOutAnimationListener(BaseCastViewFragment baseCastViewFragment) {
    this.fragment = baseCastViewFragment;
  }

  @Override
  public final void onAnimationEnd(Animation animation) {
    BaseCastViewFragment baseCastViewFragment = this.fragment;
    // The null check makes a repeated end callback harmless; playback is resumed in either case.
    if (baseCastViewFragment.fadeOutView != null) {
      ((ViewGroup) baseCastViewFragment.fadeOutView.getParent()).removeView(this.fragment.fadeOutView);
      this.fragment.fadeOutView = null;
    }
    this.fragment.resumePlaybackIfPaused();
  }

  @Override
  public final void onAnimationRepeat(Animation animation) {
  }

  @Override
  public final void onAnimationStart(Animation animation) {
  }
}
