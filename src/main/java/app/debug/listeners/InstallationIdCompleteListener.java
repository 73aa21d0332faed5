/*
 * Receives the result of an asynchronous Firebase Installation ID fetch for MiscInfoDebugActivity.
 * On failure it logs the exception and changes nothing. On success it stores the ID in the
 * activity's firebaseInstallationId field, logs it at info level and shows it as the comment of
 * the ID item.
 */
package app.debug.listeners;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import app.core3.Logger2;

import ora.lib.main.ui.activity.developer.MiscInfoDebugActivity;

public final class InstallationIdCompleteListener implements OnCompleteListener<String> {
    public final MiscInfoDebugActivity activity;

    public InstallationIdCompleteListener(MiscInfoDebugActivity miscInfoDebugActivity) {
        this.activity = miscInfoDebugActivity;
    }

    @Override
    public final void onComplete(Task<String> task) {
        MiscInfoDebugActivity miscInfoDebugActivity = this.activity;
        // Called only for its effect: a null activity throws NullPointerException before the task
        // is read.
        miscInfoDebugActivity.getClass();
        boolean isSuccessful = task.isSuccessful();
        Logger2 activityLogger = MiscInfoDebugActivity.LOG;
        if (!isSuccessful) {
            activityLogger.error("Fetching Firebase Installation Id failed", task.getException());
            return;
        }
        miscInfoDebugActivity.firebaseInstallationId = task.getResult();
        activityLogger.info("FirebaseInstallationId: " + miscInfoDebugActivity.firebaseInstallationId);
        // The ID is kept in the field even when the activity is finishing; only the view update is
        // skipped then.
        if (miscInfoDebugActivity.isFinishing()) {
            return;
        }
        miscInfoDebugActivity.firebaseInstallationIdItem.setComment(miscInfoDebugActivity.firebaseInstallationId);
    }
}
