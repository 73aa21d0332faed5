/*
 * When the ignore-list confirmation is accepted, the host AntivirusAppsActivity's presenter adds
 * the activity's current packageName to the ignore list. A detached dialog, which has a null
 * activity, makes the click do nothing.
 */
package app.ui.listeners;

import android.content.DialogInterface;

import ora.lib.antivirus.ui.activity.AntivirusAppsActivity;

public final class AppsConfirmClickListener implements DialogInterface.OnClickListener {
    public final AntivirusAppsActivity.ConfirmAddToIgnoreListDialog fragment;

    public AppsConfirmClickListener(AntivirusAppsActivity.ConfirmAddToIgnoreListDialog fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AntivirusAppsActivity activity = (AntivirusAppsActivity) fragment.getActivity();
        if (activity != null) {
            activity.presenterHolder.get().addToIgnoreList(activity.packageName);
        }
    }
}
