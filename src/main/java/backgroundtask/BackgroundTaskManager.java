package backgroundtask;

import android.content.Context;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs the app's start-up background work one task after another, off the main thread. */
public final class BackgroundTaskManager {
    private static volatile BackgroundTaskManager instance;

    public final Context context;
    public final Executor executor;

    private BackgroundTaskManager(Context context) {
        this.context = context.getApplicationContext();
        ExecutorService service = Executors.newSingleThreadExecutor(r -> {
            Thread thread = new Thread(r, "BackgroundTaskManager");
            thread.setPriority(Thread.MIN_PRIORITY);
            return thread;
        });
        this.executor = service;
    }

    public static BackgroundTaskManager getInstance(Context context) {
        if (instance == null) {
            synchronized (BackgroundTaskManager.class) {
                if (instance == null) {
                    instance = new BackgroundTaskManager(context);
                }
            }
        }
        return instance;
    }
}
