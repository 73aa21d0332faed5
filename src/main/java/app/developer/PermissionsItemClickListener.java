package app.developer;

import android.content.Intent;
import android.os.storage.StorageManager;
import android.provider.Settings;

import app.permission.PermissionHelper;
import app.ui.click.ThinkItemView;
import ora.lib.main.ui.activity.developer.PermissionsDeveloperActivity;

/**
 * Rows 105 to 112 of the permissions developer screen, each opening the system screen for one
 * permission. Request code 101 (clear cache) and 102 (battery optimization) come back to
 * PermissionsDeveloperActivity.onActivityResult.
 */
public final class PermissionsItemClickListener implements ThinkItemView.OnItemClickListener {
    public final PermissionsDeveloperActivity activity;

    public PermissionsItemClickListener(PermissionsDeveloperActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int position, int id) {
        int requestCode = PermissionsDeveloperActivity.defaultRequestCode;
        switch (id) {
            case 105:
                PermissionHelper.requestOverlayPermission(activity, false);
                break;
            case 106:
                // The list of every app's usage access, not just this app's switch.
                activity.startActivity(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS));
                break;
            case 107:
                PermissionHelper.requestUsageStatsAccess(activity, requestCode, false);
                break;
            case 108:
                PermissionHelper.openNotificationAccessSettings(activity);
                break;
            case 109:
                PermissionHelper.requestAllFilesAccess(activity, requestCode, false);
                break;
            case 110:
                // Shown only from API 30, where the system offers to clear this app's cache.
                activity.startActivityForResult(new Intent(StorageManager.ACTION_CLEAR_APP_CACHE), 101);
                break;
            case 111:
                PermissionHelper.requestIgnoreBatteryOptimizations(activity, 102);
                break;
            case 112:
                PermissionHelper.requestExactAlarmPermission(activity, requestCode, false);
                break;
            default:
                break;
        }
    }
}
