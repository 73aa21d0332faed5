/*
 * Wraps a call to showScanResult with a fixed flag on the given AntivirusMainActivity, so the call
 * can run later wherever a Runnable is accepted.
 */
package app.ui.listeners;

import app.core3.Logger2;
import ora.lib.antivirus.ui.activity.AntivirusMainActivity;

public final class ActivityUpdateRunnable implements Runnable {
    public final AntivirusMainActivity activity;
    public final boolean enable;

    public ActivityUpdateRunnable(AntivirusMainActivity activity, boolean enable) {
        this.activity = activity;
        this.enable = enable;
    }

    @Override
    public void run() {
        Logger2 log = AntivirusMainActivity.LOG3;
        activity.showScanResult(enable);
    }
}
