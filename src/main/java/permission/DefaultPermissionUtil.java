package permission;

import android.content.Context;
import android.provider.Settings;

import java.util.HashSet;

import app.permission.PermissionHelper;
import app.permission.PermissionUtil;

/**
 * Stock Android: only the permissions every ROM has (overlay, notification access, usage access,
 * accessibility, all files access from Android 11); PermissionUtil requests them.
 */
public class DefaultPermissionUtil extends PermissionUtil {

    @Override
    public HashSet getPermissions() {
        HashSet<Integer> permissions = new HashSet<>();
        permissions.add(1);
        permissions.add(5);
        permissions.add(8);
        permissions.add(9);
        if (PermissionHelper.isAndroidROrLater()) {
            permissions.add(15);
        }
        return permissions;
    }

    @Override
    public int checkPermissionState(int permissionType, Context context) {
        if (permissionType == 1) {
            return Settings.canDrawOverlays(context) ? 1 : 0;
        }
        if (permissionType == 5) {
            return PermissionHelper.isNotificationListenerEnabled(context);
        }
        if (permissionType == 8) {
            return PermissionHelper.hasUsageStatsAccess(context);
        }
        if (permissionType == 9) {
            return PermissionHelper.isAccessibilityEnabled(context);
        }
        if (permissionType == 15) {
            return PermissionHelper.isAllFilesAccessGranted();
        }
        return 1;
    }
}
