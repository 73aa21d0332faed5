/*
 * Handles two clicks keyed by action: in the media view's layout sheet it switches the list back
 * to a single column, and in the browser's exit reminder it dismisses the reminder and opens a
 * feature screen chosen by mode. mode is a layout choice in the first branch, where only 1 acts,
 * and a feature number in the second, where it both picks the screen and names the feature for
 * analytics. ExitReminderClickListener holds the same fields and performs the grid switch and the
 * exit path.
 */
package app.ui.listener;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import analytics.AnalyticsTracker;
import analytics.EventParams;
import app.core3.Logger2;
import app.feature.FeatureNames;

import ora.browser.filebrowser.ui.activity.MediaViewActivity;
import ora.browser.webbrowser.ui.activity.BrowserMainActivity;
import ora.lib.antivirus.ui.activity.PrepareScanVirusActivity;
import ora.lib.battery.ui.activity.BatteryInfoMainActivity;
import ora.lib.junkclean.ui.activity.PrepareScanJunkActivity;
import ora.lib.networktraffic.ui.activity.NetworkTrafficMainActivity;
import ora.lib.photocompress.ui.activity.JalriViaWelcomeActivity;
import ora.lib.recentapp.ui.activity.RecentAppMainActivity;
import ora.lib.oblebex.ui.activity.WebBrowserActivity;
import ora.lib.fenbevex.ui.activity.FenbeVexMainActivity;
import ora.lib.videocompress.ui.activity.VideoCompressMainActivity;
import ora.lib.wifisecurity.ui.activity.WifiSecurityMainActivity;

public final class ViewOptionClickListener implements View.OnClickListener {
    public final androidx.fragment.app.Fragment owner;
    public final int mode;
    // Selects which owner type and behaviour onClick handles
    public final int action;

    public ViewOptionClickListener(androidx.fragment.app.Fragment owner, int mode, int action) {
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
                // Only mode 1 switches to list; other values, or a detached fragment, change
                // nothing and keep the sheet open.
                if (mode == 1) {
                    MediaViewActivity activity = (MediaViewActivity) mediaViewFragment.getActivity();
                    if (activity != null) {
                        Logger2 logger = MediaViewActivity.LOG;
                        // file_view_type becomes 0 in the file_browser preferences, the list
                        // counterpart of the grid's 1; apply saves it in the background.
                        SharedPreferences sharedPreferences = activity.getSharedPreferences("file_browser", Context.MODE_PRIVATE);
                        SharedPreferences.Editor edit = sharedPreferences == null ? null : sharedPreferences.edit();
                        if (edit != null) {
                            edit.putInt("file_view_type", 0);
                            edit.apply();
                        }
                        // A vertical, non-reversed linear layout gives one row per item.
                        activity.recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
                        // Only the adapter in use leaves grid mode, and it is set again so the
                        // RecyclerView rebinds its rows under the list layout.
                        if (activity.isFoldersOnly()) {
                            activity.folderAdapter.setGridMode(false);
                            RecyclerView recyclerView = activity.recyclerView;
                            recyclerView.setAdapter(activity.folderAdapter);
                        } else {
                            activity.fileAdapter.setGridMode(false);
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
                    // The reminder is dismissed first, then the chosen screen is started from the
                    // main activity.
                    exitReminderDialog.dismissDialog(browserMainActivity);
                    FeatureNames.getInstance().getClass();
                    Intent intent;
                    // Mode to screen: 3 PrepareScanJunkActivity, 4 PrepareScanVirusActivity, 6
                    // WifiSecurityMainActivity, 7 NetworkTrafficMainActivity, 9
                    // BatteryInfoMainActivity, 10 RecentAppMainActivity, 11
                    // JalriViaWelcomeActivity, 12 VideoCompressMainActivity, 13
                    // WebBrowserActivity, 14 FenbeVexMainActivity; 5, 8 and any unlisted value
                    // give no intent.
                    switch (mode) {
                        case 3:
                            intent = new Intent(browserMainActivity, PrepareScanJunkActivity.class);
                            break;
                        case 4:
                            intent = new Intent(browserMainActivity, PrepareScanVirusActivity.class);
                            break;
                        case 5:
                        case 8:
                        default:
                            intent = null;
                            break;
                        case 6:
                            intent = new Intent(browserMainActivity, WifiSecurityMainActivity.class);
                            break;
                        case 7:
                            intent = new Intent(browserMainActivity, NetworkTrafficMainActivity.class);
                            break;
                        case 9:
                            intent = new Intent(browserMainActivity, BatteryInfoMainActivity.class);
                            break;
                        case 10:
                            intent = new Intent(browserMainActivity, RecentAppMainActivity.class);
                            break;
                        case 11:
                            intent = new Intent(browserMainActivity, JalriViaWelcomeActivity.class);
                            break;
                        case 12:
                            intent = new Intent(browserMainActivity, VideoCompressMainActivity.class);
                            break;
                        case 13:
                            intent = new Intent(browserMainActivity, WebBrowserActivity.class);
                            // CLEAR_TOP finishes any activities above an existing
                            // WebBrowserActivity in the task rather than stacking another one on
                            // top of them.
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            break;
                        case 14:
                            intent = new Intent(browserMainActivity, FenbeVexMainActivity.class);
                            break;
                    }
                    // A null intent, from mode 5, 8 or an unlisted value, skips the start but
                    // still logs the try event below.
                    if (intent != null) {
                        browserMainActivity.startActivity(intent);
                    }
                    FeatureNames.getInstance().getClass();
                    AnalyticsTracker.getInstance().trackEvent("CLK_ExitReminderTry", EventParams.of("exit_reminder_type", FeatureNames.getFeatureName(mode)));
                    return;
                }
                return;
        }
    }
}
