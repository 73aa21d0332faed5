/*
 * A touch handler that fades out the fragment's fadeOutView overlay. It gives the end of the
 * animation to FadeOutAnimationListener, which removes the view.
 */
package cast.photo;

import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import browser.web.file.ora.R;

public final class FadeOutTouchListener implements View.OnTouchListener {

  public final BaseCastViewFragment fragment;

  public FadeOutTouchListener(BaseCastViewFragment baseCastViewFragment) {
    this.fragment = baseCastViewFragment;
  }

  @Override
  public final boolean onTouch(View view, MotionEvent motionEvent) {
    BaseCastViewFragment baseCastViewFragment = this.fragment;
    // Once the overlay is removed the reference is null, so later touches start no animation.
    if (baseCastViewFragment.fadeOutView != null) {
      Animation loadAnimation = AnimationUtils.loadAnimation(baseCastViewFragment.requireContext(), R.anim.fade_out);
      loadAnimation.setAnimationListener(new FadeOutAnimationListener(baseCastViewFragment));
      baseCastViewFragment.fadeOutView.startAnimation(loadAnimation);
    }
    // Every touch is consumed, even when no overlay is left, so the touched view's own touch
    // handling never receives the event.
    return true;
  }
}
