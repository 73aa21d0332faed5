/*
 * Handles two kinds of clicks, chosen by the action code given to the constructor. Code 0 runs a
 * BatchActionTask for a shortcut row on the high-priority thread pool. Any other code treats the
 * target as the browser's exit dialog. That branch dismisses the dialog, saves the checkbox
 * choice, queues the housekeeping service with the same choice, and then either plays the
 * cleaning-complete animation or finishes the activity.
 */
package home.news;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.core.app.JobIntentService;

import browser.web.file.ora.R;

import com.applovin.impl.sdk.ad.k_2;

import app.dispatch2.BatchActionTask;
import app.dispatch2.UiActionTask;

import app.core3.ThreadPools;

import app.browser.dialog.ExitConfirmDialog;

import app.inputmethod.DelegatingCallback;

import app.oblebex.listeners.TaskCompleteRunnable;

import compat.ColorResolver;

import ora.browser.webbrowser.ui.activity.WebMarketActivity;
import ora.lib.main.ui.view.TaskCompleteAnimView;
import ora.lib.oblebex.service.WebBrowserHouseKeepService;
import ora.lib.oblebex.ui.activity.WebBrowserActivity;

import app.model3.HashedKey;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Picks the switch branch: 0 for the shortcut row, any other value for the exit dialog.
     */
    public final int action;
    /**
     * Cast per branch: a WebEditAdapter.ContentViewHolder for action 0, otherwise an
     * ExitConfirmDialog; a mismatch throws ClassCastException.
     */
    public final Object target;
    /**
     * Cast per branch: a HashedKey for action 0, otherwise the dialog's CheckBox.
     */
    public final Object extra;

    public ActionClickListener(int action, Object target, Object extra) {
        this.action = action;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        Object extra = this.extra;
        Object target = this.target;
        switch(action) {
            case 0:
                WebEditAdapter.ContentViewHolder contentViewHolder = (WebEditAdapter.ContentViewHolder) target;
                HashedKey queryPrefix = (HashedKey) extra;
                // The activity is reached through the holder's adapter listener, so that listener
                // must be a k_2 whose referenced object is a WebMarketActivity.
                WebMarketActivity webMarketActivity = (WebMarketActivity) ((k_2) contentViewHolder.adapter.listener).b;
                // The task runs off the main thread, so the click returns at once.
                ThreadPools.highPriorityPool.execute(new BatchActionTask(4, webMarketActivity, queryPrefix));
                return;
            default:
                ExitConfirmDialog exitConfirmDialog = (ExitConfirmDialog) target;
                CheckBox checkBox = (CheckBox) extra;
                WebBrowserActivity webBrowserActivity = (WebBrowserActivity) exitConfirmDialog.getActivity();
                // With no activity attached there is nothing to dismiss or finish, so the click is
                // ignored.
                if (webBrowserActivity != null) {
                    exitConfirmDialog.dismissDialog(webBrowserActivity);
                    boolean isChecked = checkBox.isChecked();
                    SharedPreferences sharedPreferences = webBrowserActivity.getSharedPreferences("secure_browser", Context.MODE_PRIVATE);
                    // A null preferences object or editor only skips saving; the service is still
                    // queued below.
                    SharedPreferences.Editor edit = sharedPreferences == null ? null : sharedPreferences.edit();
                    if (edit != null) {
                        edit.putBoolean("clear_history_on_exit", isChecked);
                        edit.apply();
                    }
                    Intent intent = new Intent(webBrowserActivity, WebBrowserHouseKeepService.class);
                    intent.putExtra("clear_all", isChecked);
                    // The service is queued whether or not the box is ticked, with the choice
                    // passed in the clear_all extra; 1009 is the job id JobIntentService uses for
                    // this service's work.
                    JobIntentService.enqueueWork(webBrowserActivity, WebBrowserHouseKeepService.class, 1009, intent);
                    // A ticked box keeps the activity open to show the cleaning-complete animation
                    // instead of finishing here.
                    if (isChecked) {
                        webBrowserActivity.isProcessingBack = true;
                        TextView textView = (TextView) webBrowserActivity.findViewById(R.id.tv_great);
                        TextView textView2 = (TextView) webBrowserActivity.findViewById(R.id.tv_data_cleaned);
                        TaskCompleteAnimView taskCompleteAnimView = (TaskCompleteAnimView) webBrowserActivity.findViewById(R.id.task_complete_anim_view);
                        taskCompleteAnimView.setTaskCompleteAnimViewListener(new DelegatingCallback(webBrowserActivity, 8));
                        View view2 = webBrowserActivity.exitAnimView;
                        TaskCompleteRunnable taskCompleteRunnable = new TaskCompleteRunnable(webBrowserActivity, taskCompleteAnimView, textView2, textView);
                        // Posting to the exit view runs the animation task on the main thread
                        // after the view's pending layout.
                        view2.post(new UiActionTask(10, view2, taskCompleteRunnable));
                        webBrowserActivity.getWindow().setStatusBarColor(ColorResolver.getColor(webBrowserActivity, R.color.bg_browser_clean_complete));
                        return;
                    }
                    // An unticked box needs no animation, so the activity closes at once.
                    webBrowserActivity.finish();
                    return;
                }
                return;
        }
    }
}
