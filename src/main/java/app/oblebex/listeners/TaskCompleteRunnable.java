/*
 * Posted task that reveals the browser's exit-complete screen; the activity and three views are
 * captured so the whole reveal can be scheduled as one Runnable.
 */
package app.oblebex.listeners;

import android.view.View;
import android.widget.TextView;

import app.task.ActionRunnable;

import ora.lib.main.ui.view.TaskCompleteAnimView;
import ora.lib.oblebex.ui.activity.WebBrowserActivity;

public final class TaskCompleteRunnable implements Runnable {
    public final WebBrowserActivity activity;
    public final TaskCompleteAnimView taskAnimView;
    /**
     * titleView and summaryView are not touched here; they are only handed to the ActionRunnable
     * posted on the activity's mainHandler.
     */
    public final TextView titleView;
    public final TextView summaryView;

    public TaskCompleteRunnable(WebBrowserActivity activity, TaskCompleteAnimView taskAnimView, TextView titleView, TextView summaryView) {
        this.activity = activity;
        this.taskAnimView = taskAnimView;
        this.titleView = titleView;
        this.summaryView = summaryView;
    }

    @Override
    public final void run() {
        // Plays the completion animation and shows the result container; the
        // title and summary follow 500 ms later through ActionRunnable.
        taskAnimView.playAnimation();
        activity.exitCompleteView.setVisibility(View.VISIBLE);
        activity.mainHandler.postDelayed(new ActionRunnable(10, titleView, summaryView), 500L);
    }
}
