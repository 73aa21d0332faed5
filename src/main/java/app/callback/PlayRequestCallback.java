package app.callback;

import android.content.Intent;

import app.device.DataCacheManager;
import junkscan.AppConfig;
import ora.lib.junkclean.ui.activity.PrepareScanJunkActivity;
import ora.lib.junkclean.ui.activity.ScanJunkActivity;

/** Runs a step of a screen without an ad first. Type 4: PrepareScanJunkActivity moves on to the scan. */
public final class PlayRequestCallback implements Runnable {
    public final int type;
    public final Object target;
    public final Object arg;

    public PlayRequestCallback(int type, Object target, Object arg) {
        this.type = type;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public final void run() {
        PrepareScanJunkActivity activity = (PrepareScanJunkActivity) target;
        if (activity.isFinishing()) {
            return;
        }
        // The config goes through the cache under the key ScanJunkActivity reads.
        DataCacheManager.getInstance().put((AppConfig) arg, "mireria://junkfinder");
        activity.startActivity(new Intent(activity, ScanJunkActivity.class));
        activity.finish();
    }
}
