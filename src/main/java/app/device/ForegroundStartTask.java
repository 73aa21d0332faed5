/*
 * Continues a pending foreground start by binding to the target service. ServiceStarter stores one
 * of these under a start token. When onSuccess runs, it strips the token extra, binds with a
 * ForegroundServiceConnection and relays that connection's verdict to the caller's callback.
 * onFailed, a refused bindService call and any exception all end in false.
 */
package app.device;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;

public final class ForegroundStartTask
        implements ServiceStarter.ForegroundServiceConnection.BindCallback {

    public final ServiceStarter service;
    public final Intent intent;
    /**
     * Passed as the connection's startDirectly flag, so true skips the canStartForeground check
     * once the service is bound.
     */
    public final boolean foreground;
    public final ServiceStarter.StartCallback callback;

    public ForegroundStartTask(
            Intent intent,
            ServiceStarter.StartCallback callback,
            ServiceStarter service,
            boolean foreground
    ) {
        this.service = service;
        this.intent = intent;
        this.foreground = foreground;
        this.callback = callback;
    }

    @Override
    public final void onFailed() {
        this.callback.onResult(false);
    }

    @Override
    public final void onSuccess() {
        Intent removed = intent;
        removed.removeExtra("fgs:start_token");
        ServiceStarter.LOG.debug("==> doStartForegroundService, enter bind service action");
        try {
            Context appContext = service.appContext;

            ServiceConnection serviceConnection = new ServiceStarter.ForegroundServiceConnection(
                    appContext,
                    removed,
                    this.foreground,
                    new ServiceStarter.ForegroundServiceConnection.BindCallback() {
                        @Override
                        public final void onFailed() {
                            callback.onResult(false);
                        }

                        @Override
                        public final void onSuccess() {
                            callback.onResult(true);
                        }
                    }
            );
            // Flag 1 is Context.BIND_AUTO_CREATE, so the bind creates the service if needed. A
            // false return means no connection callback will come, so failure is reported here.
            if (!appContext.bindService(removed, serviceConnection, 1)) {
                this.callback.onResult(false);
            }
        } catch (Exception exception) {
            ServiceStarter.LOG.error((String) null, exception);
            this.callback.onResult(false);
        }
    }
}
