/*
 * Dispatches a click by the int given at construction: 0 passes the playlist popup's mode click to
 * its callback, 1 closes the virus-scan preparation screen, 2 starts a speed test or warns about
 * Wi-Fi, 3 opens the system app-details page for a package, and 5 asks for usage access from the
 * junk scan. A value of 4, or any other value, only closes the download delete dialog and deletes
 * nothing.
 */
package app.ui.handlers;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import java.util.HashMap;

import analytics.AnalyticsTracker;
import app.browser.web.DownloadTaskDeleteDialog;
import com.velvotra.core.AdsManager;
import com.welvelix.thvideoplayer.activity.PlaylistPopupView;

import ora.lib.antivirus.ui.activity.PrepareScanVirusActivity;
import ora.lib.junkclean.ui.activity.ScanJunkActivity;
import ora.lib.networkspeed.ui.activity.PrepareNetworkSpeedTestActivity;
import ora.lib.permissionmanager.ui.activity.AppPermissionsActivity;

public final class PermissionClickListener implements View.OnClickListener {
    public final Object target;
    public final int type;
    public PermissionClickListener(Object target, int type) { this.target = target; this.type = type; }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0: {
                PlaylistPopupView.PlaylistPopupCallback playlistPopupCallback = ((PlaylistPopupView)this.target).callback;
                if (playlistPopupCallback != null) {
                    playlistPopupCallback.onModeClick();
                }
                return;
            }
            case 1: {
                PrepareScanVirusActivity activity = (PrepareScanVirusActivity) this.target;
                activity.finish();
                return;
            }
            case 2: {
                PrepareNetworkSpeedTestActivity activity = (PrepareNetworkSpeedTestActivity) this.target;
                // Without Wi-Fi the test is not started, and a reminder dialog is shown instead.
                if (!activity.wifiConnected) {
                    new PrepareNetworkSpeedTestActivity.NotAvailableWifiDialog()
                            .showSafely(activity, "WifiReminderDialogFragment");
                } else {
                    activity.animateOutAndStart();
                }
                return;
            }
            case 3: {
                AppPermissionsActivity permissionsActivity = (AppPermissionsActivity) this.target;
                permissionsActivity.getClass();
                AnalyticsTracker tracker = AnalyticsTracker.getInstance();
                // The event carries the inspected app's package name as its one parameter.
                HashMap params = new HashMap<>();
                params.put("package_name", permissionsActivity.packageName);
                tracker.trackEvent("CLK_PM_ManagePermission", params);

                AdsManager.getInstance().getClass();
                AdsManager.markStartTime();

                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                // The data Uri has the package scheme plus the package name, which the app-details
                // settings action uses to pick the app to show.
                intent.setData(Uri.fromParts("package", permissionsActivity.packageName, null));
                permissionsActivity.startActivity(intent);
                return;
            }
            case 5: {
                // Junk scan's clean button while Android/data is not granted: ask for it, and
                // "not now" only closes the dialog (there is nothing to clean yet).
                ScanJunkActivity.UsageAccessDialogFragment.newInstance(false)
                        .showSafely((ScanJunkActivity) this.target, "AskForUsageAccessDialogFragment");
                return;
            }
            default: {
                DownloadTaskDeleteDialog deleteDialog = (DownloadTaskDeleteDialog) this.target;
                FragmentActivity activity = deleteDialog.getActivity();
                // A dialog with no activity is left open, since dismissSafely needs the activity.
                if (activity != null) {
                    deleteDialog.dismissSafely(activity);
                }
            }
        }
    }
}
