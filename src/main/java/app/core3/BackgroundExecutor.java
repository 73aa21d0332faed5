/*
 * Builds three thread pools once, when the class is first loaded. They differ only in thread
 * priority and thread name prefix. Each pool has processorCount + 1 core threads and a maximum of
 * processorCount * 2 + 1 threads, and threads above the core size end after one idle second. Each
 * pool uses an unbounded LinkedBlockingQueue, so once the core threads are busy new tasks wait in
 * the queue and no threads are added beyond the core size.
 */
package app.core3;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public final class BackgroundExecutor {
    public final static ThreadPoolExecutor highPriorityPool;
    public final static ThreadPoolExecutor normalPool;
    public final static ThreadPoolExecutor lowPriorityPool;

    static {
        final int processorCount = Runtime.getRuntime().availableProcessors();
        final ThreadFactory highThreadFactory = new ThreadFactory() {
            // Each factory has its own counter starting at 1, so threads are named
            // "ThreadPools:High #1", "#2" and so on. getAndIncrement keeps the names distinct when
            // threads are created concurrently.
            public final AtomicInteger integer = new AtomicInteger(1);

            @Override public Thread newThread(Runnable runnable) {
                final Thread thread = new Thread(runnable,
                        "ThreadPools:High #" + integer.getAndIncrement());
                thread.setPriority(Thread.MAX_PRIORITY);
                return thread;
            }
        };
        final ThreadFactory normalThreadFactory = new ThreadFactory() {
            public final AtomicInteger integer = new AtomicInteger(1);

            @Override public Thread newThread(Runnable runnable) {
                final Thread thread = new Thread(runnable,
                        "ThreadPools:Normal #" + integer.getAndIncrement());
                thread.setPriority(Thread.NORM_PRIORITY);
                return thread;
            }
        };
        final ThreadFactory lowThreadFactory = new ThreadFactory() {
            public final AtomicInteger integer = new AtomicInteger(1);

            @Override public Thread newThread(Runnable runnable) {
                final Thread thread = new Thread(runnable,
                        "ThreadPools:Low #" + integer.getAndIncrement());
                thread.setPriority(Thread.MIN_PRIORITY);
                return thread;
            }
        };
        // Each pool has its own queue, so a backlog in one pool does not hold up tasks in another.
        final LinkedBlockingQueue<Runnable> highPriorityQueue = new LinkedBlockingQueue<>();
        final LinkedBlockingQueue<Runnable> normalQueue = new LinkedBlockingQueue<>();
        final LinkedBlockingQueue<Runnable> lowPriorityQueue = new LinkedBlockingQueue<>();
        // With 4 processors, for example, each pool keeps 5 core threads and has a maximum of 9.
        highPriorityPool = new ThreadPoolExecutor(processorCount + 1, processorCount * 2 + 1, 1,
                TimeUnit.SECONDS, highPriorityQueue, highThreadFactory);
        normalPool = new ThreadPoolExecutor(processorCount + 1, processorCount * 2 + 1, 1,
                TimeUnit.SECONDS, normalQueue, normalThreadFactory);
        lowPriorityPool = new ThreadPoolExecutor(processorCount + 1, processorCount * 2 + 1, 1,
                TimeUnit.SECONDS, lowPriorityQueue, lowThreadFactory);
    }
}
