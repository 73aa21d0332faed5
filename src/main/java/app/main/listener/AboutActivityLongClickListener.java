/*
 * On a long press in the about screen, opens the developer screen if the developer door is already
 * open, otherwise shows the password dialog. Whether the door is open comes from the "main"
 * preferences, falling back to a default from app settings when nothing is stored; the password
 * dialog's confirm path writes that stored flag.
 */
package app.main.listener;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import app.interstitial.AppEnabledSettings;

import ora.lib.main.ui.activity.AboutActivity;
import ora.lib.main.ui.activity.developer.DeveloperActivity;

public final class AboutActivityLongClickListener implements View.OnLongClickListener {

    public final AboutActivity activity;

    public AboutActivityLongClickListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View v) {
        Context applicationContext = activity.getApplicationContext();
        boolean doorOpened = AppEnabledSettings.isDeveloperDoorOpenedByDefault();
        SharedPreferences saveThing = applicationContext.getSharedPreferences("main", Context.MODE_PRIVATE);
        // A null preferences object leaves the default from app settings in force.
        if (saveThing != null) {
            doorOpened = saveThing.getBoolean("developer_door_opened", doorOpened);
        }
        if (doorOpened) {
            activity.startActivity(new Intent(activity, DeveloperActivity.class));
            // Finishing the about screen leaves the developer screen in its place on the back
            // stack.
            activity.finish();
        } else {
            new AboutActivity.OpenDoorDialog().show(activity, "developerPanelConfirmDialog");
        }
        // Returning true consumes the long press, so no ordinary click follows.
        return true;
    }
}
