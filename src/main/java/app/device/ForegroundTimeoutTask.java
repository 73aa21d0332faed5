/*
 * After a delay, reports false for a foreground start that is still waiting under its token in
 * ServiceStarter.pendingStarts.
 */
package app.device;

import android.content.Intent;

import java.util.concurrent.ConcurrentHashMap;

public final class ForegroundTimeoutTask implements Runnable {

    public final ServiceStarter service;
    public final String token;
    public final Intent intent;

    public final ServiceStarter.StartCallback callback;

    public ForegroundTimeoutTask(
            ServiceStarter service,
            String token,
            Intent intent,
            ServiceStarter.StartCallback callback
    ) {
        this.service = service;
        this.token = token;
        this.intent = intent;
        this.callback = callback;
    }


    @Override
    public final void run() {
        ConcurrentHashMap<String, ForegroundStartTask> map = service.pendingStarts;
        // Removing the entry both checks and claims it. If another path already removed it,
        // nothing is reported, so this task gives the callback at most one result.
        if (map.remove(this.token) != null) {
            String logString = "==> doStartForegroundService, timeout: " + intent;
            ServiceStarter.LOG.debug(logString);
            this.callback.onResult(false);
        }
    }
}
