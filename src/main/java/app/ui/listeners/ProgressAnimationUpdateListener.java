/*
 * Serves two progress animations, chosen by type. With 0, each Integer frame goes to
 * AntivirusMainActivity.setScanProgressValue. Any other type shows the number in DotProgress's
 * percent text. On the first frame at or above 80, it also reveals three JunkProcessView icons
 * with a scale-in animation.
 */
package app.ui.listeners;

import android.animation.ValueAnimator;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import browser.web.file.ora.R;

import app.core3.Logger2;
import ora.lib.antivirus.ui.activity.AntivirusMainActivity;
import ora.lib.junkclean.ui.view.DotProgress;
import ora.lib.junkclean.ui.view.JunkCleaningView;
import ora.lib.junkclean.ui.view.JunkProcessView;

public final class ProgressAnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int type;
    /**
     * Both Activity and View implement KeyEvent.Callback, so this one field can hold either
     * target; its real type must match type.
     */
    public final KeyEvent.Callback view;

    public ProgressAnimationUpdateListener(KeyEvent.Callback view, int type) {
        this.type = type;
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        switch (type) {
            case 0:
                AntivirusMainActivity activity = (AntivirusMainActivity) view;
                Logger2 log = AntivirusMainActivity.LOG3;
                activity.getClass();
                activity.setScanProgressValue((Integer) animation.getAnimatedValue());
                break;
            default:
                DotProgress dotProgress = (DotProgress) view;
                dotProgress.getClass();
                int val = (Integer) animation.getAnimatedValue();
                dotProgress.percentText.setText(String.valueOf(val));
                // Example: 79 does nothing, 80 starts the icons, and 81 or more is skipped because
                // animationStarted is already true. The flag is set even without a listener, so
                // the icons are never shown later.
                if (val >= 80) {
                    if (!dotProgress.animationStarted) {
                        DotProgress.DotProgressListener listener = dotProgress.listener;
                        if (listener != null) {
                            // The listener must be a JunkCleaningCallback, because this cast is
                            // unchecked.
                            JunkProcessView processView = ((JunkCleaningView.JunkCleaningCallback) listener).view.processView;
                            // One Animation instance is shared by all three icons, so they scale
                            // together.
                            Animation scaleAnimation = AnimationUtils.loadAnimation(processView.getContext(), R.anim.scale_in);
                            processView.firstIcon.startAnimation(scaleAnimation);
                            processView.thirdIcon.startAnimation(scaleAnimation);
                            processView.secondIcon.startAnimation(scaleAnimation);
                            processView.firstIcon.setVisibility(View.VISIBLE);
                            processView.thirdIcon.setVisibility(View.VISIBLE);
                            processView.secondIcon.setVisibility(View.VISIBLE);
                        }
                        dotProgress.animationStarted = true;
                    }
                }
                break;
        }
    }
}
