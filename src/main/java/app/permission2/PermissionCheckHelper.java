/*
 * Ties one permission request code to a PermissionUtil. getStatus asks it for the permission
 * state, isPermissionChecked reads a per-code flag from the "permission_lib" preferences, and
 * grantPermission writes a flag and starts the request. grantPermission works from pendingState,
 * which must be assigned beforehand, and takes both the PermissionUtil and the helper it uses from
 * that callback's fields rather than from this object.
 */
package app.permission2;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.activity.b_2;

import app.browser.core.SearchEnginePrefs;
import org.greenrobot.eventbus.EventBus;
import app.permission.AppManagerPermissionCallback;
import app.permission.PermissionUtil;
import app.ui5.InjectedActivity;

public final class PermissionCheckHelper {
    public final PermissionUtil permissionHelper;
    public final int requestCode;
    public AppManagerPermissionCallback pendingState;

    public PermissionCheckHelper(PermissionUtil permissionHelper, int requestCode) {
        this.permissionHelper = permissionHelper;
        this.requestCode = requestCode;
    }

    public int getStatus(Context context) {
        return permissionHelper.checkPermissionState(requestCode, context);
    }

    public boolean isPermissionChecked(Context context) {
        // Keys are per request code; for example, code 3 reads permission_checked3.
        String key = "permission_checked" + requestCode;
        SharedPreferences preferences = context.getSharedPreferences("permission_lib", Context.MODE_PRIVATE);
        // Returns false when the preferences are unavailable or the flag was never written.
        return preferences != null ? preferences.getBoolean(key, false) : false;
    }

    public void grantPermission(InjectedActivity context) {
        AppManagerPermissionCallback pending = pendingState;
        PermissionUtil permissionUtil = (PermissionUtil) pending.activity;
        PermissionCheckHelper helper = (PermissionCheckHelper) pending.selectedPackages;
        String key = b_2.a("permission_checked", helper.requestCode);
        SharedPreferences preferences = context.getSharedPreferences("permission_lib", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor;
        if (preferences == null) {
            editor = null;
        } else {
            editor = preferences.edit();
        }
        if (editor != null) {
            // The flag is stored before the request is made, so it is set however the request
            // turns out.
            editor.putBoolean(key, true);
            editor.apply();
        }
        permissionUtil.requestPermission(context, helper);
        // The event is posted after the request call returns.
        EventBus.getDefault().post(new SearchEnginePrefs());
    }
}
