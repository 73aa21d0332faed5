package reactiveschedulers;

import app.lazy.LazySingletons;

import reactive.ReactiveScheduler;

/** The background scheduler for blocking work (the I/O one of LazySingletons). */
public final class WorkerSchedulers {
    public static final ReactiveScheduler background = (ReactiveScheduler) LazySingletons.secondary;

    private WorkerSchedulers() {
    }
}
