/*
 * Holds the disguise lock activity as a selection listener for the disguise app-lock adapter and
 * declares no methods of its own.
 */
package app.lock.ui;

import ora.lib.applock.ui.activity.DisguiseLockActivity;

import app.applock.ui.DisguiseAppLockAdapter;

public final class DisguiseLockGuideCallbackListener implements DisguiseAppLockAdapter.DisguiseSelectionListener {
    public final DisguiseLockActivity activity;

    public DisguiseLockGuideCallbackListener(DisguiseLockActivity activity) {
        this.activity = activity;
    }
}
