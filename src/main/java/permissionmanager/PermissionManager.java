package permissionmanager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import app.core3.Logger2;
import app.permissions.PackageKey;

/**
 * Knows the sensitive permissions, grouped as the permission manager shows them (one bit per
 * group), and which installed apps hold them.
 */
public final class PermissionManager {
    public static final Logger2 LOG = new Logger2("PermissionManager");

    /** The sensitive permissions; GROUPS gives each one's group id at the same index. */
    public static final String[] SENSITIVE_PERMISSIONS = {
            "android.permission.READ_CALENDAR", "android.permission.WRITE_CALENDAR",
            "android.permission.CAMERA",
            "android.permission.READ_CONTACTS", "android.permission.WRITE_CONTACTS", "android.permission.GET_ACCOUNTS",
            "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION",
            "android.permission.ACCESS_BACKGROUND_LOCATION",
            "android.permission.RECORD_AUDIO",
            "android.permission.READ_PHONE_STATE", "android.permission.CALL_PHONE", "android.permission.READ_CALL_LOG",
            "android.permission.WRITE_CALL_LOG", "android.permission.READ_PHONE_NUMBERS",
            "android.permission.BODY_SENSORS",
            "android.permission.SEND_SMS", "android.permission.RECEIVE_SMS", "android.permission.READ_SMS",
            "android.permission.ACTIVITY_RECOGNITION",
            "android.permission.QUERY_ALL_PACKAGES",
            "android.permission.RECEIVE_BOOT_COMPLETED"};
    /** Group ids, as the label page's icons number them: 0 activity recognition, 1 sensors, 2 calendar,
     * 3 camera, 4 contacts, 5 location, 6 phone, 7 app list, 8 start at boot, 9 microphone, 10 SMS. */
    public static final int[] GROUPS = {2, 2, 3, 4, 4, 4, 5, 5, 5, 9, 6, 6, 6, 6, 6, 1, 10, 10, 10, 0, 7, 8};

    @SuppressLint("StaticFieldLeak")
    public static volatile PermissionManager instance;
    public final Context context;

    private PermissionManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static PermissionManager getInstance(Context context) {
        if (instance == null) {
            synchronized (PermissionManager.class) {
                if (instance == null) {
                    instance = new PermissionManager(context);
                }
            }
        }
        return instance;
    }

    /** Index of a sensitive permission, -1 for any other. */
    public static int findPermissionIndex(String permission) {
        for (int i = 0; i < SENSITIVE_PERMISSIONS.length; i++) {
            if (SENSITIVE_PERMISSIONS[i].equals(permission)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The launchable apps besides this one, each with the bits of the groups it holds granted
     * sensitive permissions in (lookupVersion) and how many such permissions (lookupCount).
     */
    public ArrayList<PackageKey> getPermissions() {
        ArrayList<PackageKey> result = new ArrayList<>();
        PackageManager packageManager = context.getPackageManager();
        if (packageManager == null) {
            return result;
        }
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> activities = packageManager.queryIntentActivities(launcher, 0);
        HashSet<String> seen = new HashSet<>();
        for (ResolveInfo resolveInfo : activities) {
            String packageName = resolveInfo.activityInfo.packageName;
            if (packageName.equals(context.getPackageName()) || !seen.add(packageName)) {
                continue;
            }
            try {
                PackageInfo packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_PERMISSIONS);
                PackageKey key = new PackageKey(String.valueOf(resolveInfo.loadLabel(packageManager)), packageName);
                String[] requested = packageInfo.requestedPermissions;
                if (requested != null) {
                    for (int i = 0; i < requested.length; i++) {
                        int index = findPermissionIndex(requested[i]);
                        boolean granted = (packageInfo.requestedPermissionsFlags[i] & PackageInfo.REQUESTED_PERMISSION_GRANTED) != 0;
                        if (index != -1 && granted) {
                            key.lookupVersion |= 1 << GROUPS[index];
                            key.lookupCount++;
                        }
                    }
                }
                result.add(key);
            } catch (PackageManager.NameNotFoundException e) {
                LOG.error(null, e);
            }
        }
        return result;
    }
}
