/*
 * A click listener with three uses chosen by type, with target and data cast to the classes each
 * type needs. Type 0 starts an app update from the update dialog, using the UpdateController
 * singleton's latest version info. It either opens a URL or a market page, or asks a freshly
 * created in-app update manager for update info. That second path continues asynchronously in
 * CheckUpdateSuccessListener, or in MarketFallbackCallback if the request fails. Type 1 opens a
 * notification from its detail sheet, and any other type forwards a download item click to its
 * adapter.
 */
package app.ui6;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.google.android.gms.tasks.Task;
import com.welvelix.common.appupdate.UpdateByGPController;

import java.lang.ref.WeakReference;

import app.activity.ThinkActivity;
import app.appupdate.UpdateManagerProvider;
import app.browser.model.DownloadItem;
import app.browser.suggest.DownloadListAdapter;
import app.core3.Logger2;
import app.packages2.RecentPackage;
import app.parcel.SessionState;
import ads.admob.ObjectCallbackAdapter;
import app.uiutil.MarketLauncher;

import ora.lib.telsara.ui.activity.TelsaRaMainActivity;

public final class UpdateClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;
    public final Object data;

    public UpdateClickListener(int type, Object target, Object data)
    {
        this.type = type;
        this.target = target;
        this.data = data;
    }

    // Implement View.OnClickListener
    @Override
    public final void onClick(View view)
    {
        switch (type) {
            case 0: {
                UpdateDialogFragment dialogFragment = (UpdateDialogFragment) target;
                SessionState updateInfo = (SessionState) data;
                UpdateController controller = UpdateController.getInstance();
                ThinkActivity activity = (ThinkActivity) dialogFragment.getActivity();
                // An update is attempted only when the controller is initialized, which also
                // ensures latestVersionInfo is non-null, and the fragment is still attached to an
                // activity. Otherwise only the dismiss step below runs.
                if (controller.isInitialized() && activity != null) {
                    SessionState latestVersionInfo = controller.latestVersionInfo;
                    // Update mode 1 opens a url or the market, mode 2 updates in app through Google Play
                    int updateMode = latestVersionInfo.version;
                    boolean foregroundUpdate = true;
                    if (updateMode == 1) {
                        if (!TextUtils.isEmpty(latestVersionInfo.title)) {
                            // The OpenUrl value is tried as a market URL first. If openMarketUrl
                            // returns false, a VIEW intent on the same URL is started instead, and
                            // an ActivityNotFoundException is only logged. With an empty URL, the
                            // app's own package is opened in the market.
                            if (!MarketLauncher.openMarketUrl(activity, controller.latestVersionInfo.title)) {
                                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(controller.latestVersionInfo.title));
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                try {
                                    activity.startActivity(intent);
                                } catch (ActivityNotFoundException e) {
                                    UpdateController.LOG.error("Exception when open url", e);
                                }
                            }
                        } else {
                            MarketLauncher.openAppInMarket(activity, activity.getApplicationContext().getPackageName(), "self", "update");
                        }
                    } else if (updateMode == 2) {
                        // foregroundUpdate stays true when locked (InAppUpdateForegroundEnabled)
                        // is set, or when a new version exists and pinned (ForceUpdateEnabled) is
                        // set. For example, locked false, a newer version available and pinned
                        // false gives false.
                        if (!latestVersionInfo.locked && (!controller.hasNewVersion() || !controller.latestVersionInfo.pinned)) {
                            foregroundUpdate = false;
                        }
                        UpdateByGPController gpController = UpdateByGPController.getInstance();
                        MarketFallbackCallback callback = new MarketFallbackCallback(controller, activity);
                        String message = "==> checkAvailableUpdate, foregroundUpdate: " + foregroundUpdate;
                        Logger2 log = UpdateByGPController.LOG;
                        log.debug(message);
                        if (activity.isFinishing()) {
                            log.error("checkAvailableUpdate fail: activity is null or isFinishing, return.", null);
                        } else {
                            // The activity is held only through a weak reference, and a new update
                            // manager is created on every click and stored on the controller
                            // before requestUpdateInfo is called.
                            gpController.activityRef = new WeakReference<>(activity);
                            Task task = (gpController.updateManager = UpdateManagerProvider.create(activity)).requestUpdateInfo();
                            task.addOnSuccessListener(new CheckUpdateSuccessListener(gpController, foregroundUpdate, callback));
                            task.addOnFailureListener(new ObjectCallbackAdapter(callback));
                        }
                    }
                }
                // This uses the pinned flag of the data passed in, not the controller's copy. A
                // forced update therefore keeps the dialog open after the click, while every other
                // case dismisses it, even when no update could be started.
                if (!updateInfo.pinned) {
                    dialogFragment.dismiss();
                }
                break;
            }
            case 1: {
                TelsaRaMainActivity.NotificationDetailSheet dialogFragment = (TelsaRaMainActivity.NotificationDetailSheet) target;
                RecentPackage notification = (RecentPackage) data;
                TelsaRaMainActivity activity = (TelsaRaMainActivity) dialogFragment.getActivity();
                if (activity != null) {
                    activity.openNotification(notification);
                    // The notification is opened before the sheet is dismissed. If the sheet has
                    // no activity, neither step runs.
                    dialogFragment.dismissDialog(activity);
                }
                break;
            }
            default: {
                DownloadListAdapter adapter = (DownloadListAdapter) target;
                DownloadItem item = (DownloadItem) data;
                // Any type other than 0 or 1 lands here, with the adapter as target and the
                // clicked DownloadItem as data.
                adapter.onItemClick(item);
                break;
            }
        }
    }
}
