/*
 * Handles two clicks keyed by action: in the media view's layout sheet it switches the list to a
 * grid, and in the browser's exit reminder it closes the app. mode means something different in
 * each branch: a layout choice that must be 0 for the grid switch, or a feature number turned into
 * a name for analytics. ViewOptionClickListener holds the same fields and does the reverse layout
 * switch and the reminder's try path.
 */
package app.ui.listener;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import browser.web.file.ora.R;

import analytics.AnalyticsTracker;
import analytics.EventParams;
import app.core3.Logger2;
import app.feature.FeatureNames;

import ora.browser.filebrowser.ui.activity.MediaViewActivity;
import ora.browser.webbrowser.ui.activity.BrowserMainActivity;

public final class ExitReminderClickListener implements View.OnClickListener {
    public final androidx.fragment.app.Fragment owner;
    public final int mode;
    // Selects which owner type and behaviour onClick handles
    public final int action;

    public ExitReminderClickListener(androidx.fragment.app.Fragment owner, int mode, int action) {
        this.action = action;
        this.owner = owner;
        this.mode = mode;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        int mode = this.mode;
        androidx.fragment.app.Fragment owner = this.owner;
        switch (action) {
            case 0:
                MediaViewActivity.MediaViewFragment mediaViewFragment = (MediaViewActivity.MediaViewFragment) owner;
                int defaultFlag = MediaViewActivity.MediaViewFragment.DEFAULT_FLAG;
                // Any mode other than 0, or a detached fragment, leaves the layout unchanged and
                // the sheet open.
                if (mode == 0) {
                    MediaViewActivity activity = (MediaViewActivity) mediaViewFragment.getActivity();
                    if (activity != null) {
                        Logger2 logger = MediaViewActivity.LOG;
                        // Stores 1 under file_view_type in the file_browser preferences, the grid
                        // counterpart of the 0 written on switching to list, so the choice
                        // persists; apply writes it in the background.
                        SharedPreferences sharedPreferences = activity.getSharedPreferences("file_browser", Context.MODE_PRIVATE);
                        SharedPreferences.Editor edit = sharedPreferences == null ? null : sharedPreferences.edit();
                        if (edit != null) {
                            edit.putInt("file_view_type", 1);
                            edit.apply();
                        }
                        // The column count comes from the file_span_count_items integer resource,
                        // so it can differ by screen configuration.
                        activity.recyclerView.setLayoutManager(new GridLayoutManager(activity, activity.getResources().getInteger(R.integer.file_span_count_items)));
                        // Only the adapter currently in use is switched to grid mode, then set
                        // again so the RecyclerView rebinds its rows under the new layout.
                        if (activity.isFoldersOnly()) {
                            activity.folderAdapter.setGridMode(true);
                            RecyclerView recyclerView = activity.recyclerView;
                            recyclerView.setAdapter(activity.folderAdapter);
                        } else {
                            activity.fileAdapter.setGridMode(true);
                            RecyclerView recyclerView = activity.recyclerView;
                            recyclerView.setAdapter(activity.fileAdapter);
                        }
                        mediaViewFragment.dismissSafely(activity);
                        return;
                    }
                    return;
                }
                return;
            default:
                BrowserMainActivity.ExitReminderDialog exitReminderDialog = (BrowserMainActivity.ExitReminderDialog) owner;
                int defaultType = BrowserMainActivity.ExitReminderDialog.DEFAULT_TYPE;
                BrowserMainActivity browserMainActivity = (BrowserMainActivity) exitReminderDialog.getActivity();
                if (browserMainActivity != null) {
                    exitReminderDialog.dismissDialog(browserMainActivity);
                    FeatureNames.getInstance().getClass();
                    AnalyticsTracker.getInstance().trackEvent("CLK_ExitReminderExit", EventParams.of("exit_reminder_type", FeatureNames.getFeatureName(mode)));
                    SharedPreferences mainPreferences = browserMainActivity.getSharedPreferences("main", Context.MODE_PRIVATE);
                    SharedPreferences.Editor mainEditor = mainPreferences == null ? null : mainPreferences.edit();
                    if (mainEditor != null) {
                        // The flag is set to true before finishing, so it is saved even though the
                        // activity goes away right after.
                        mainEditor.putBoolean("should_care_time_to_show_exit_reminder", true);
                        mainEditor.apply();
                    }
                    // finishAffinity closes this activity and those below it in the task that
                    // share its affinity, ending the browser rather than just the dialog.
                    browserMainActivity.finishAffinity();
                    return;
                }
                return;
        }
    }
}
