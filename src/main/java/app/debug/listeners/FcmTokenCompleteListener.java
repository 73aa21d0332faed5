/*
 * Receives the result of an asynchronous push registration token fetch for MiscInfoDebugActivity.
 * On failure it logs the exception and changes nothing. On success it logs the token, stores it in
 * the activity's pushInstanceToken field and shows it as the comment of the token item.
 */
package app.debug.listeners;


import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import app.core3.Logger2;

import ora.lib.main.ui.activity.developer.MiscInfoDebugActivity;

public final class FcmTokenCompleteListener implements OnCompleteListener<String> {
    public final MiscInfoDebugActivity activity;

    public FcmTokenCompleteListener(MiscInfoDebugActivity miscInfoDebugActivity) {
        this.activity = miscInfoDebugActivity;
    }

    @Override
    public final void onComplete(Task<String> task) {
        MiscInfoDebugActivity miscInfoDebugActivity = this.activity;
        // Called only for its effect: a null activity throws NullPointerException here, before the
        // task is read.
        miscInfoDebugActivity.getClass();
        boolean isSuccessful = task.isSuccessful();
        Logger2 activityLogger = MiscInfoDebugActivity.LOG;
        if (!isSuccessful) {
            activityLogger.error("Fetching FCM registration token failed", task.getException());
            return;
        }
        String result = task.getResult();
        activityLogger.debug("Refreshed token: " + result);
        miscInfoDebugActivity.pushInstanceToken = result;
        // The token is stored even when the activity is finishing; only the view update is skipped
        // then.
        if (miscInfoDebugActivity.isFinishing()) {
            return;
        }
        miscInfoDebugActivity.pushInstanceTokenItem.setComment(miscInfoDebugActivity.pushInstanceToken);
    }
}
