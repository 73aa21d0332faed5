package handlers;

import android.view.View;
import android.view.animation.Animation;

import com.welvelix.thvideoplayer.activity.VideoViewFragment;

/** When the player's mask has faded out it is gone, so the next back press leaves the player. */
public final class MaskFadeOutListener implements Animation.AnimationListener {

    public final VideoViewFragment fragment;

    public MaskFadeOutListener(VideoViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        View mask = fragment.maskView;
        if (mask != null) {
            mask.setVisibility(View.GONE);
            fragment.maskView = null;
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
