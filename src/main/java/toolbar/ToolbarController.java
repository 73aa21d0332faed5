package toolbar;

import android.annotation.SuppressLint;
import android.content.Context;

import app.core3.Logger2;
import app.device.BaseService;
import ora.lib.application.ApplicationDelegateManager;

/**
 * The notification toolbar: which service shows it, bound to the application context.
 */
public final class ToolbarController {
    public static final Logger2 LOG = new Logger2("ToolbarController");

    @SuppressLint("StaticFieldLeak")
    public static volatile ToolbarController instance;

    public final Context context;
    /** The app's toolbar service, from its AppConfig. */
    public final Class<? extends BaseService> serviceClass;

    public ToolbarController(Context context) {
        this.context = context.getApplicationContext();
        this.serviceClass = ApplicationDelegateManager.instance.config.toolbarServiceClass;
    }

    public static ToolbarController getInstance(Context context) {
        if (instance == null) {
            synchronized (ToolbarController.class) {
                if (instance == null) {
                    instance = new ToolbarController(context);
                }
            }
        }
        return instance;
    }
}
