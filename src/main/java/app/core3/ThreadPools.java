package app.core3;

import java.util.concurrent.ThreadPoolExecutor;

/**
 * The app's shared thread pools by the names the callers use; the pools themselves are the ones in
 * BackgroundExecutor, so there is one set of threads.
 */
public final class ThreadPools {
    public static final ThreadPoolExecutor highPriorityPool = BackgroundExecutor.highPriorityPool;
    public static final ThreadPoolExecutor highPriority = highPriorityPool;
    public static final ThreadPoolExecutor normalPool = BackgroundExecutor.normalPool;
    // Background work (file jobs, I/O, loads) goes to the low-priority pool.
    public static final ThreadPoolExecutor executor = BackgroundExecutor.lowPriorityPool;
    public static final ThreadPoolExecutor backgroundExecutor = executor;
    public static final ThreadPoolExecutor background = executor;
    public static final ThreadPoolExecutor io = executor;

    private ThreadPools() {
    }
}
