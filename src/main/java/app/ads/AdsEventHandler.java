package app.ads;

import android.util.Pair;

import java.util.ArrayList;

import ora.lib.applock.service.AppLockMonitorService;
import app.core3.Logger2;
import app.device.ServiceStarter;

/**
 * Stateless; implements several unrelated callback interfaces.
 */
public final class AdsEventHandler implements ServiceStarter.StartCallback {
    /**
     * Appends one pair, keeping the argument order.
     */
    public static void addPair(String str, String str2, ArrayList arrayList) {
        arrayList.add(new Pair(str, str2));
    }

    // AppLovin's event mapper (apply), media3's chunk extractor factory and Facebook's feature
    // loader toggle (f) were SDK internals that no app code builds this class for; they are gone.

    @Override
    public void onResult(boolean started) {
        // Only a failed start is logged; a successful start does nothing.
        if (!started) {
            AppLockMonitorService.logger.error("Stop ApplockMonitorService, failed to start AppLockMonitorService", null);
        } else {
            Logger2 log = AppLockMonitorService.logger;
        }
    }
}
