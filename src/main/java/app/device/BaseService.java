package app.device;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * A service that ServiceStarter can bind in-process and then move to the foreground. Each service
 * hands out a binder that returns the service itself, and puts up its notification when
 * enterForeground calls its start hook. The services name the two hooks differently; each name is
 * declared here and all are called.
 */
public abstract class BaseService extends Service {

    /** A binder that gives the bound service object itself. */
    public abstract static class BinderForForeground extends android.os.Binder {
        public abstract BaseService getService();
    }

    public abstract static class BaseBinder extends BinderForForeground {
    }

    public abstract static class Binder extends BinderForForeground {
    }

    public abstract static class ServiceBinder extends BinderForForeground {
    }

    public abstract static class Holder extends BinderForForeground {
    }

    // ---- the binder, under each name the services use ----

    public BinderForForeground createBinder() {
        return null;
    }

    public BinderForForeground getBinder() {
        return null;
    }

    public BinderForForeground createStateHolder() {
        return null;
    }

    @Override
    public IBinder onBind(Intent intent) {
        BinderForForeground binder = createBinder();
        if (binder == null) {
            binder = getBinder();
        }
        if (binder == null) {
            binder = createStateHolder();
        }
        return binder;
    }

    // ---- going to the foreground ----

    public void onStartService() {
    }

    public void onServiceStart() {
    }

    public void onToolbarStart() {
    }

    public void startForegroundNotification() {
    }

    public void refreshNotification() {
    }

    /** Called once the service runs as a started service, so it may post its notification. */
    public final void enterForeground() {
        onStartService();
        onServiceStart();
        onToolbarStart();
        startForegroundNotification();
        refreshNotification();
    }
}
