package permission;

import android.app.Activity;
import android.content.Context;

import java.util.HashSet;

import app.core3.Logger2;
import app.dispatch2.MultiActionRunnable;
import app.permission2.PermissionCheckHelper;

/**
 * Samsung (One UI): the stock settings screens serve the permissions the app asks for, and keeping
 * the app running (3) is set in Samsung's battery manager, which MultiActionRunnable 1 opens.
 */
public final class SamsungPermissionUtil extends DefaultPermissionUtil {
    public static final Logger2 LOG = Logger2.create(SamsungPermissionUtil.class);

    @Override
    public HashSet getPermissions() {
        HashSet<Integer> permissions = super.getPermissions();
        permissions.add(3);
        return permissions;
    }

    @Override
    public int checkPermissionState(int permissionType, Context context) {
        // The battery manager's setting can not be read.
        return permissionType == 3 ? -1 : super.checkPermissionState(permissionType, context);
    }

    @Override
    public void requestPermission(Activity activity, PermissionCheckHelper request) {
        if (request.requestCode == 3) {
            new MultiActionRunnable(1, this, activity).run();
        } else {
            super.requestPermission(activity, request);
        }
    }
}
