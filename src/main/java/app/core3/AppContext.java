package app.core3;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * The application and the main thread for code that holds neither. BaseApplication sets
 * application and handler in onCreate; context and applicationContext name the same application
 * for the callers that read those.
 */
public final class AppContext {

    public static Application application;
    public static Context context;
    public static Context applicationContext;
    /** Set by BaseApplication.onCreate on the main thread. */
    public static Handler handler;
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private AppContext() {
    }

    public static Context getContext() {
        if (context != null) {
            return context;
        }
        return applicationContext != null ? applicationContext : application;
    }

    /** Runs the task on the main thread, on a later turn of its loop. */
    public static void post(Runnable task) {
        mainHandler.post(task);
    }

    public static void postTask(Runnable task) {
        mainHandler.post(task);
    }

    /** Runs the task at once when already on the main thread, else posts it there. */
    public static void runOnUiThread(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            mainHandler.post(task);
        }
    }

    public static void runOnMainThread(Runnable task) {
        runOnUiThread(task);
    }

    public static void runInBackground(Runnable task) {
        BackgroundExecutor.normalPool.execute(task);
    }
}
