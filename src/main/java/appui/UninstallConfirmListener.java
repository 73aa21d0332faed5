package appui;

import android.content.DialogInterface;

import java.util.ArrayList;

import ora.lib.appmanager.ui.activity.AppManagerActivity;

/** "Uninstall" in the confirmation: the system uninstall screen opens for each selected app. */
public final class UninstallConfirmListener implements DialogInterface.OnClickListener {
    public final AppManagerActivity.UninstallConfirmDialog dialog;

    public UninstallConfirmListener(AppManagerActivity.UninstallConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        AppManagerActivity activity = (AppManagerActivity) dialog.getActivity();
        if (activity == null) {
            return;
        }
        // A copy, as a finished uninstall reloads the list and clears the selection.
        for (String packageName : new ArrayList<>(activity.selectedPackages)) {
            activity.uninstallApp(packageName);
        }
    }
}
