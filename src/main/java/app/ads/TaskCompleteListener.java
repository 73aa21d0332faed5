/*
 * Reacts to the end of the task-complete animation on the completed screen. It shows the OK image,
 * then schedules a follow-up task with the scene and placement half a second later on the main
 * thread.
 */
package app.ads;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import ora.lib.main.ui.view.TaskCompleteAnimView;
import ora.lib.fenbevex.ui.activity.FenbeVexCompletedActivity;

public final class TaskCompleteListener implements TaskCompleteAnimView.Listener {
    public final Object activity;
    public final String scene;
    public final String placement;

    /**
     * The arguments come in the order scene, activity, placement, unlike the field order.
     */
    public TaskCompleteListener(String scene, Object activity, String placement) {
        this.activity = activity;
        this.scene = scene;
        this.placement = placement;
    }

    @Override
    public void onTaskCompleteAnimEnd(TaskCompleteAnimView view)
    {
        // The activity field must hold a FenbeVexCompletedActivity on this path, or the cast
        // throws.
        final FenbeVexCompletedActivity completedActivity = (FenbeVexCompletedActivity) this.activity;

        completedActivity.okImage.setVisibility(View.VISIBLE);

        // A new main-looper Handler is made on each call; the posted task receives the activity,
        // scene, placement and kind 3.
        new Handler(Looper.getMainLooper()).postDelayed(new com.applovin.impl.mediation.ads.d_2(completedActivity, scene, placement, 3), 500L);
    }
}
