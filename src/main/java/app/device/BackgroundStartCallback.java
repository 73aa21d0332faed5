/*
 * Chains a second start onto a finished foreground start. When that start reports success, it
 * starts the held intent with ServiceStarter.startServiceSafely and forwards that outcome; on
 * failure it forwards false without trying the intent.
 */
package app.device;

import android.content.Intent;

import ads.admob.ObjectCallbackAdapter;

public final class BackgroundStartCallback implements ServiceStarter.StartCallback {

    public final ServiceStarter service;
    public final Intent intent;
    public final ServiceStarter.StartCallback callback;

    public BackgroundStartCallback(ServiceStarter service, Intent intent, ObjectCallbackAdapter callback) {
        this.service = service;
        this.intent = intent;
        this.callback = callback;
    }

    @Override
    public final void onResult(boolean success) {
        ServiceStarter service = this.service;

        String logString = "==> doStartBackgroundService, doStartForegroundService callback: "
                + success;
        ServiceStarter.LOG.debug(logString);
        if (success) {
            // Only reached once the resident service has entered the foreground, which is why a
            // plain startService is attempted here.
            boolean result = ServiceStarter.startServiceSafely(service.appContext, intent);
            callback.onResult(result);
        } else {
            callback.onResult(false);
        }
    }
}
