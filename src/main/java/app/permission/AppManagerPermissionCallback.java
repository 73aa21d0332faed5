/*
 * Turns a permission answer into an APK backup. Either callback interface ends in onResult. On a
 * grant, onResult casts the stored activity to AppManagerActivity and the stored object to a set
 * of package names, then asks the activity's presenter to back them up.
 */
package app.permission;

import java.util.Set;

import app.filebrowser.recent.PermissionChecker;
import ora.lib.appmanager.ui.activity.AppManagerActivity;
import permission.PermissionRequester;

public final class AppManagerPermissionCallback implements PermissionChecker.PermissionResultCallback, PermissionRequester.PermissionRequestCallback {

    public final Object activity;
    public final Object selectedPackages;

    public AppManagerPermissionCallback(Object activity, Object selectedPackages) {
        this.activity = activity;
        this.selectedPackages = selectedPackages;
    }

    // The requester's name for the same answer.
    @Override
    public final void onPermissionResult(boolean granted) {
        onResult(granted);
    }

    @Override
    public final void onResult(boolean isGranted) {
        AppManagerActivity activityInstance = (AppManagerActivity) activity;
        Set<String> selectedPackagesInstance = (Set<String>) selectedPackages;

        // A denial does nothing, though the casts above have already run either way.
        if (isGranted) {
            activityInstance.presenterDelegate.getPresenter().backupApks(selectedPackagesInstance);
        }
    }
}
