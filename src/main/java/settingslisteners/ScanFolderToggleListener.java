package settingslisteners;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.UriPermission;
import android.os.Build;

import com.welvelix.common.ui.thinklist.ToggleListItem;

import ora.lib.emptyfolder.ui.activity.EmptyFolderSettingsActivity;

/**
 * The "scan Android-created folders" switch: stores the choice, and on Android 11+ asks for
 * access to Android/data first when it has not been granted yet.
 */
public final class ScanFolderToggleListener implements ToggleListItem.ToggleButtonClickListener {
    private static final String ANDROID_DATA_TREE_URI =
            "content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata";

    public final EmptyFolderSettingsActivity activity;

    public ScanFolderToggleListener(EmptyFolderSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onToggle(int id, boolean isOn) {
        SharedPreferences preferences = activity.getSharedPreferences("empty_folder", Context.MODE_PRIVATE);
        if (preferences != null) {
            preferences.edit().putBoolean("need_to_scan_android_folder_v2", isOn).apply();
        }
        if (isOn && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !hasAndroidDataAccess()) {
            new EmptyFolderSettingsActivity.GrantPermissionDialogFragment()
                    .showSafely(activity, "GrantPermissionDialogFragment");
        }
    }

    private boolean hasAndroidDataAccess() {
        for (UriPermission permission : activity.getContentResolver().getPersistedUriPermissions()) {
            if (ANDROID_DATA_TREE_URI.equals(permission.getUri().toString()) && permission.isWritePermission()) {
                return true;
            }
        }
        return false;
    }
}
