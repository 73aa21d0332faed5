/*
 * Ends the disguise lock guide on a long press. If the guide was opened to lead into the disguise
 * lock screen, it starts that screen and may toast that disguise lock is enabled; it then records
 * that the guide was shown and finishes.
 */
package app.lock.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

import browser.web.file.ora.R;

import ora.lib.applock.ui.activity.DisguiseLockActivity;
import ora.lib.applock.ui.activity.DisguiseLockGuideActivity;

public final class DisguiseLockGuideLongClickListener implements View.OnLongClickListener {
    public final DisguiseLockGuideActivity activity;

    public DisguiseLockGuideLongClickListener(DisguiseLockGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View v) {
        DisguiseLockGuideActivity activity = this.activity;
        if (activity.shouldOpenDisguiseLockAfterDone) {
            activity.startActivity(new Intent(activity, DisguiseLockActivity.class));

            // The toast appears only while the app_lock flag for the break-in alert permission
            // guide is unset or false; a null preferences object also counts as not shown.
            boolean hasShownBreakInAlertPermissionGuide = false;
            SharedPreferences prefs = activity.getSharedPreferences("app_lock", Context.MODE_PRIVATE);
            if (prefs != null) {
                hasShownBreakInAlertPermissionGuide = prefs.getBoolean("has_shown_break_in_alert_permission_guide", false);
            }

            if (!hasShownBreakInAlertPermissionGuide) {
                Toast.makeText(activity, activity.getString(R.string.toast_disguise_lock_enabled, activity.getString(R.string.title_disguise)), Toast.LENGTH_SHORT).show();
            }
        }

        SharedPreferences prefs = activity.getSharedPreferences("app_lock", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = null;
        if (prefs != null) {
            editor = prefs.edit();
        }
        if (editor != null) {
            // Written on every long press, whether or not the disguise screen was opened.
            editor.putBoolean("shown_disguise_lock_guide", true);
            editor.apply();
        }

        activity.finish();
        // Returning true consumes the long click.
        return true;
    }
}
