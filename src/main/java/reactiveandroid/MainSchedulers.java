package reactiveandroid;

import scheduler.HandlerScheduler;
import scheduler.Schedulers;

/** The main-thread scheduler. */
public final class MainSchedulers {
    private MainSchedulers() {
    }

    public static HandlerScheduler mainThread() {
        return Schedulers.getScheduler();
    }
}
