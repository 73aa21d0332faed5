/*
 * Provides one shared HandlerScheduler bound to the main Looper, created in the static initializer
 * through a holder class.
 */
package scheduler;

import android.os.Handler;
import android.os.Looper;

import java.util.Objects;

import errors.ExceptionWrapper;

public final class Schedulers {

    public static final HandlerScheduler mainThreadScheduler;

    /**
     * The static initializer sets the field or throws, so this check only guards against a null
     * there.
     */
    public static HandlerScheduler getScheduler() {
        final HandlerScheduler scheduler = mainThreadScheduler;
        Objects.requireNonNull(scheduler, "scheduler == null");
        return scheduler;
    }

    static {
        // Reading the holder's field initializes it and creates the main-thread Handler. Any
        // Throwable is passed to ExceptionWrapper.wrap and the result is thrown, so a failure here
        // leaves Schedulers unusable.
        HandlerScheduler s;
        try {
            s = MainSchedulerHolder.mainScheduler;
            if (s == null) throw new NullPointerException("Scheduler Callable returned null");
        } catch (Throwable ex) {
            throw ExceptionWrapper.wrap(ex);
        }
        mainThreadScheduler = s;
    }

    /**
     * Its field builds a Handler on Looper.getMainLooper, so scheduled work runs on the main
     * thread.
     */
    public static final class MainSchedulerHolder {
        public static final HandlerScheduler mainScheduler =
                new HandlerScheduler(new Handler(Looper.getMainLooper()));
    }

}
