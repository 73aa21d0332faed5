package handlers;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;

import app.files.home.CastFragment;
import ora.browser.filebrowser.ui.activity.CastGuideActivity;
import ora.lib.screencheck.ui.activity.ScreenCheckActivity;

/** Clicks on cards and rows; the kind says which screen. */
public final class ViewClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public ViewClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 2: {
                // CastFragment: the "cast through the TV's browser" card opens the web cast guide,
                // which starts the page server.
                Context context = ((CastFragment) target).getContext();
                if (context != null) {
                    context.startActivity(new Intent(context, CastGuideActivity.class));
                }
                break;
            }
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
                throw new IllegalStateException("Unknown kind " + kind);
        }
    }
}
