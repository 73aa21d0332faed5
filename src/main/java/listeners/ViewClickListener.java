package listeners;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.WindowManager;

import ora.lib.screencheck.ui.activity.ScreenCheckActivity;

/**
 * Clicks on a screen's views; the type says which. Type 4: a tap on the screen check's colour
 * area hides the title bar and goes full screen, or brings the bar back.
 */
public final class ViewClickListener implements View.OnClickListener {
    public final Object target;
    public final int type;

    public ViewClickListener(Object target, int type) {
        this.target = target;
        this.type = type;
    }

    @Override
    public void onClick(View view) {
        switch (type) {
            case 4: {
                ScreenCheckActivity activity = (ScreenCheckActivity) target;
                if (activity.animating) {
                    return;
                }
                if (!activity.mainVisible) {
                    activity.setMainVisible(true);
                    return;
                }
                activity.animating = true;
                activity.mainView.animate().alpha(0f).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        activity.mainVisible = false;
                        activity.animating = false;
                        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    }
                }).start();
                break;
            }
            default:
                throw new IllegalStateException("Unknown type " + type);
        }
    }
}
