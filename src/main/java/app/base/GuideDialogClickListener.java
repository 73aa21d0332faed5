/*
 * Handles a dialog's confirm click by branching on the int passed at construction. 0 starts the
 * notification access grant flow from the bind notification dialog. 1 dismisses the Wi-Fi dialog
 * and closes its activity. Any other value only finishes the host activity of the uninstalled-app
 * dialog. Each branch casts target to the fragment type tied to that value, so a mismatched pair
 * throws ClassCastException on click.
 */
package app.base;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.fragment.app.Fragment;

import app.core3.AppContext;
import app.dialog.BaseDialogFragment;
import app.dispatch3.LoadErrorDispatchRunnable;
import app.permission.PermissionConfig;
import app.util.AllFilesAccessHelper;

import analytics.AnalyticsTracker;

import ora.lib.common.ui.activity.BindNotificationDialogActivity;
import ora.lib.networkspeed.ui.activity.PrepareNetworkSpeedTestActivity;
import ora.lib.permissionmanager.ui.activity.AppPermissionsActivity;
import com.velvotra.core.AdsManager;

/**
 * Click handler for the confirm buttons of several dialog fragments.
 */
public final class GuideDialogClickListener implements DialogInterface.OnClickListener {

    /**
     * Must be the dialog fragment class that matches type; see the casts in onClick.
     */
    public final BaseDialogFragment.ActionTarget target;
    public final int type;
    private static final int NOTIFICATION = 0;
    private static final int WLAN = 1;
    /**
     * reason is stored as type and selects the branch in onClick.
     */
    public GuideDialogClickListener(BaseDialogFragment.ActionTarget target, int reason) {
        this.type = reason;
        this.target = target;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (type) {
            case NOTIFICATION: {
                BindNotificationDialogActivity.BindNotificationDialogFragment fragment =
                        (BindNotificationDialogActivity.BindNotificationDialogFragment) target;
                BindNotificationDialogActivity activity = (BindNotificationDialogActivity) fragment.getActivity();
                // getActivity() is null once the fragment is detached; the click then does nothing
                // and pendingGrant stays false.
                if (activity != null) {
                    AnalyticsTracker.getInstance().trackEvent("click_bind_notification_confirmed", null);
                    // The requester is created lazily and kept in a static field, so later
                    // confirms reuse the same instance.
                    if (AllFilesAccessHelper.notificationAccessRequester == null) {
                        AllFilesAccessHelper.notificationAccessRequester = PermissionConfig.getPermissionUtil().createRequest(5);
                    }
                    AllFilesAccessHelper.notificationAccessRequester.grantPermission(activity);
                    AdsManager.getInstance().getClass();
                    AdsManager.markStartTime();
                    AllFilesAccessHelper.Request task = new AllFilesAccessHelper.Request();
                    LoadErrorDispatchRunnable runnable = new LoadErrorDispatchRunnable(3, task, "Notification");
                    // A LoadErrorDispatchRunnable is queued on the main handler to run 60000 ms,
                    // one minute, after the grant request starts.
                    AppContext.mainHandler.postDelayed(runnable, 60000L);
                    // Set only after the grant request and the delayed runnable have been
                    // launched.
                    fragment.pendingGrant = true;
                }
                break;
            }
            case WLAN: {
                PrepareNetworkSpeedTestActivity.NotAvailableWifiDialog fragment =
                        (PrepareNetworkSpeedTestActivity.NotAvailableWifiDialog) target;
                PrepareNetworkSpeedTestActivity activity = (PrepareNetworkSpeedTestActivity) fragment.getActivity();
                if (activity != null) {
                    // The dialog is dismissed before its activity finishes.
                    fragment.dismissSafely(activity);
                    activity.finish();
                }
                break;
            }
            default: {
                // Every value other than 0 and 1 lands here.
                Fragment fragment = (AppPermissionsActivity.AppUninstalledDialogFragment) target;
                Activity activity = fragment.getActivity();
                if (activity != null) {
                    activity.finish();
                }
                break;
            }
        }
    }

}
