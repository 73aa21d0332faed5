package async;

import android.os.AsyncTask;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Starts the screens' background tasks. Ordinary tasks share AsyncTask's thread pool, so they run
 * side by side instead of queueing behind each other; long ones (scans, pattern updates) get a
 * thread of their own so they never hold up the pool.
 */
public final class FeatureStarter {

    private static final ExecutorService LONG_TASKS = Executors.newCachedThreadPool();

    private FeatureStarter() {
    }

    @SafeVarargs
    @SuppressWarnings("unchecked")
    public static <P> void execute(AsyncTask<P, ?, ?> task, P... params) {
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
    }

    @SafeVarargs
    public static <P> void executeParallel(AsyncTask<P, ?, ?> task, P... params) {
        execute(task, params);
    }

    @SafeVarargs
    public static <P> void executeTask(AsyncTask<P, ?, ?> task, P... params) {
        execute(task, params);
    }

    @SafeVarargs
    public static <P> void start(AsyncTask<P, ?, ?> task, P... params) {
        execute(task, params);
    }

    @SafeVarargs
    public static <P> void startIndefinitelyTask(AsyncTask<P, ?, ?> task, P... params) {
        task.executeOnExecutor(LONG_TASKS, params);
    }
}
