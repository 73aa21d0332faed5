/*
 * Base for vendor-specific permission helpers. Subclasses report their permission set and per-type
 * state. This class builds requests and routes them to a guide runnable by request code.
 */
package app.permission;

import android.app.Activity;
import android.content.Context;

import java.util.HashSet;

import app.core3.Logger2;

import app.permission2.PermissionCheckHelper;
import guide.PermissionGuideLauncher;
import app.dispatch3.ActionDispatchRunnable;
import app.dispatch3.DispatchRunnable;
import app.dispatch3.TaskRunnable;

public abstract class PermissionUtil {
    public static final Logger2 logger = new Logger2("PermissionUtil");

    public final PermissionCheckHelper createRequest(int requestCode) {
        PermissionCheckHelper request = new PermissionCheckHelper(this, requestCode);
        // The request and this helper go into an AppManagerPermissionCallback stored as the
        // request's pendingState.
        request.pendingState = new AppManagerPermissionCallback(this, request);

        return request;
    }

    /** Opens the notification access settings (request code 5), with the guide over them. */
    public static void jumpToNotificationPermission(Activity activity) {
        PermissionHelper.openNotificationAccessSettings(activity);
    }

    public abstract HashSet<String> getPermissions();

    public abstract int checkPermissionState(int permissionType, Context context);

    public void requestPermission(Activity activity, PermissionCheckHelper request) {
        int requestCode = request.requestCode;

        // Codes 1, 5, 8, 9 and 15 each run one runnable on the calling thread with the activity
        // and a fixed int. Any other code is only logged, and nothing is shown. Subclasses may
        // override this routing.
        if (requestCode == 1) {
            new PermissionGuideLauncher(activity, 3).run();
        } else if (requestCode == 5) {
            new TaskRunnable(activity, 3).run();
        } else if (requestCode == 8) {
            new DispatchRunnable(activity, 4).run();
        } else if (requestCode == 9) {
            new ActionDispatchRunnable(activity, 2).run();
        } else if (requestCode == 15) {
            new com.applovin.impl.adview.q_2(activity, 3).run();
        } else {
            String errorMessage = androidx.activity.b_2.a("Unexpected permission type, typeId: ", requestCode);
            logger.error(errorMessage, null);
        }
    }
}
