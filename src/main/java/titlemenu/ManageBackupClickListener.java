package titlemenu;

import android.content.Intent;
import android.view.View;

import ora.lib.appmanager.ui.activity.AppBackupManagerActivity;
import ora.lib.appmanager.ui.activity.AppManagerActivity;

/** The app manager's manage-backup title button: opens the backup manager. */
public final class ManageBackupClickListener implements View.OnClickListener {
    public final AppManagerActivity activity;

    public ManageBackupClickListener(AppManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(activity, AppBackupManagerActivity.class));
    }
}
