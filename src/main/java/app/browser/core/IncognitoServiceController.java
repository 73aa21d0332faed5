/*
 * Holds the application context and a running flag, and stops IncognitoModeService through them.
 * stopIncognitoService sends a stop intent only when the flag is true and then clears it. The flag
 * is public, and this class only ever sets it to false.
 */
package app.browser.core;

import android.content.Context;
import android.content.Intent;

import app.core3.Logger2;
import ora.lib.oblebex.service.IncognitoModeService;

public final class IncognitoServiceController {
    public static final Logger2 LOG = Logger2.create(IncognitoServiceController.class);
    public static volatile IncognitoServiceController instance;
    public final Context context;
    public boolean running;

    public IncognitoServiceController(Context context) {
        this.running = false;
        this.context = context.getApplicationContext();
    }

    public static IncognitoServiceController getInstance(Context context) {
        if (instance == null) {
            synchronized (IncognitoServiceController.class) {
                if (instance == null) {
                    instance = new IncognitoServiceController(context);
                }
            }
        }
        return instance;
    }

    /**
     * Calling this twice does no harm: the second call sees running as false and only logs.
     */
    public final void stopIncognitoService() {
        if (!this.running) {
            LOG.debug("service not started, no need to disable");
            return;
        }
        LOG.debug("disable service");
        this.context.stopService(new Intent(this.context, IncognitoModeService.class));
        this.running = false;
    }
}
