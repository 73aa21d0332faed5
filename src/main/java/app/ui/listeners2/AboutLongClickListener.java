/*
 * Long-press handler on the About screen that either opens the developer screen or asks first. It
 * reads developer_door_opened from the main preferences, falling back to the debug setting when
 * the key is absent or the preferences are null. When the result is true it starts
 * DeveloperActivity and closes About; otherwise it shows the confirm dialog under a fixed tag.
 */
package app.ui.listeners2;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import app.interstitial.AppEnabledSettings;

import ora.browser.common.ui.activity.AboutActivity;
import ora.lib.main.ui.activity.developer.DeveloperActivity;

public final class AboutLongClickListener implements View.OnLongClickListener {
    public final AboutActivity activity;

    public AboutLongClickListener(AboutActivity aboutActivity) {
        super();
        this.activity = aboutActivity;
    }

    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View view) {
        AboutActivity aboutActivity = this.activity;
        boolean doorStatus = AppEnabledSettings.isDebugEnabled();
        SharedPreferences preferences = aboutActivity.getApplicationContext().getSharedPreferences("main", Context.MODE_PRIVATE);
        boolean doorStatus2 = preferences != null ? preferences.getBoolean("developer_door_opened", doorStatus) : doorStatus;
        if (doorStatus2) {
            Intent intent = new Intent(aboutActivity, DeveloperActivity.class);
            aboutActivity.startActivity(intent);
            aboutActivity.finish();
        } else {
            // The dialog class is nested in a different AboutActivity from the one this listener
            // holds.
            new ora.lib.main.ui.activity.AboutActivity.OpenDoorDialog().showDialog(aboutActivity, "developerPanelConfirmDialog");
        }
        // Returning true consumes the long press, so no ordinary click follows it.
        return true;
    }
}
