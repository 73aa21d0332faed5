package gameanim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.ComponentName;
import android.content.Intent;

import gametask.GameAssistantTask;
import ora.lib.selmemex.ui.activity.SelmeMexAnimActivity;

/**
 * The boost animation runs while the background apps are stopped; once both are done the game
 * starts, and the screen shows the guarded state when the user comes back.
 */
public final class BoostAnimatorListener extends AnimatorListenerAdapter {
    public final SelmeMexAnimActivity activity;
    private boolean animationEnded;
    private boolean boostFinished;

    public BoostAnimatorListener(SelmeMexAnimActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        GameAssistantTask task = new GameAssistantTask(activity, activity.gameApp.packageName);
        task.callback = stopped -> {
            boostFinished = true;
            launchGameIfReady();
        };
        activity.loadTask = task;
        task.execute();
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        animationEnded = true;
        activity.animationDone = true;
        activity.startTime = System.currentTimeMillis();
        launchGameIfReady();
    }

    private void launchGameIfReady() {
        if (!animationEnded || !boostFinished || activity.isFinishing()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setComponent(new ComponentName(activity.gameApp.packageName, activity.gameApp.activityName));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            SelmeMexAnimActivity.LOG.error(null, e);
        }
    }
}
