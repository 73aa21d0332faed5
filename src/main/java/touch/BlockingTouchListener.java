package touch;

import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import browser.web.file.ora.R;

import com.welvelix.thvideoplayer.activity.VideoViewFragment;

import handlers.MaskFadeOutListener;

/**
 * Set on the video details layer: touches never reach the player underneath, and lifting the
 * finger fades the layer out, as the back key does.
 */
public final class BlockingTouchListener implements View.OnTouchListener {
    public final VideoViewFragment fragment;

    public BlockingTouchListener(VideoViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        View maskView = fragment.maskView;
        if (event.getAction() == MotionEvent.ACTION_UP && maskView != null) {
            Animation fadeOut = AnimationUtils.loadAnimation(fragment.requireContext(), R.anim.fade_out);
            fadeOut.setAnimationListener(new MaskFadeOutListener(fragment));
            maskView.startAnimation(fadeOut);
        }
        return true;
    }
}
