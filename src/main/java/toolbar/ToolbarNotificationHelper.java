package toolbar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import app.core3.Logger2;
import app.device.ServiceStarter;
import servicestart.DefaultStartCallback;

/**
 * Starts the notification toolbar: its service runs in the foreground while the toolbar switch
 * is on.
 */
public final class ToolbarNotificationHelper {
    public static final Logger2 LOGGER = new Logger2("ToolbarNotificationHelper");

    @SuppressLint("StaticFieldLeak")
    private static volatile ToolbarNotificationHelper instance;

    public final Context context;

    private ToolbarNotificationHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    public static ToolbarNotificationHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (ToolbarNotificationHelper.class) {
                if (instance == null) {
                    instance = new ToolbarNotificationHelper(context);
                }
            }
        }
        return instance;
    }

    /**
     * Starts the toolbar service, unless the user turned the toolbar off.
     */
    public void start() {
        if (!ToolbarSwitchState.isEnabled(context)) {
            LOGGER.debug("toolbar is off, not started");
            return;
        }
        Intent service = new Intent(context, ToolbarController.getInstance(context).serviceClass);
        ServiceStarter.getInstance(context).startServiceForeground(service, new DefaultStartCallback());
    }

    /**
     * The user turned the toolbar on: the switch is saved on and the service started.
     */
    public void showNotification() {
        SharedPreferences prefs = context.getSharedPreferences(ToolbarSwitchState.PREFS, Context.MODE_PRIVATE);
        if (prefs != null) {
            prefs.edit().putBoolean(ToolbarSwitchState.KEY_ENABLED, true).apply();
        }
        start();
    }
}
