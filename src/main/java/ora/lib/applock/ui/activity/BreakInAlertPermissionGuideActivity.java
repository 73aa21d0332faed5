/*
 * Explains why break-in alerts need the camera, and when the user goes ahead it turns the feature
 * on and moves to the alert list. A PermissionRequester is registered in onCreate and unregistered
 * in onDestroy, so its lifetime matches the activity's. The close and next buttons are wired to
 * their own listeners, and enableBreakInAlertAndOpenList is the step that records the result.
 */
package ora.lib.applock.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import app.lock.ui.BreakInAlertPermissionGuideCloseListener;
import app.lock.ui.BreakInAlertPermissionGuideNextListener;

import browser.web.file.ora.R;

import com.welvelix.common.ui.view.TitleBar;

import app.lock2.AppLockPreferences;

import permission.PermissionRequester;

public class BreakInAlertPermissionGuideActivity extends BaseLockActivity
{
    public final String[] requiredPermissions = new String[] { "android.permission.CAMERA" };
    public PermissionRequester permissionGuide;
    /** Set once the camera permission was asked for from this guide. */
    public boolean permissionRequested = false;

    /**
     * Enables the feature, records that the guide has been shown, then opens the list and finishes
     * this activity so that back does not return to the guide. If the preferences are null, only
     * the flag write is skipped: the feature is still enabled and the list still opens.
     */
    public static void enableBreakInAlertAndOpenList(final BreakInAlertPermissionGuideActivity activity) {
        AppLockPreferences.getInstance(activity).setBreakInAlertEnabled(true);
        final SharedPreferences sharedPreferences = activity.getSharedPreferences("app_lock", Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = (sharedPreferences == null) ? null : sharedPreferences.edit();
        if (editor != null) {
            editor.putBoolean("has_shown_break_in_alert_permission_guide", true);
            editor.apply();
        }
        activity.startActivity(new Intent(activity, BreakInAlertListActivity.class));
        activity.finish();
    }
    
    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_disguise_lock_permission_guide);
        (this.permissionGuide = new PermissionRequester(this, R.string.title_break_in_alerts)).register();
        final TitleBar titleBar = (TitleBar)this.findViewById(R.id.title_bar);
        final TitleBar.Configure configure = titleBar.getConfigure();
        configure.setLeftButton(R.drawable.th_ic_vector_arrow_back, new BreakInAlertPermissionGuideCloseListener(this));
        configure.setTitle(R.string.title_break_in_alerts);
        configure.apply();
        this.findViewById(R.id.btn_enable).setOnClickListener(new BreakInAlertPermissionGuideNextListener(this));
    }
    
    @Override
    public final void onDestroy() {
        this.permissionGuide.unregister();
        super.onDestroy();
    }
}
