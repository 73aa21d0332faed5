package app.core3;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Runs tasks in concurrence
 */
public final class TaskRunner<ReturnValue,
        Task extends TaskRunner.Task2<ReturnValue>> {
    public static final Logger2 log = Logger2.create(TaskRunner.class);

    /**
     * Fixed pool of maxThreads. Each finished task submits at most one successor, so no more than
     * maxThreads tasks are queued or running at once.
     */
    public final ExecutorService executor;
    public final int maxThreads;
    /**
     * Index passed to getTask. Every request uses up an index, including one that returns null.
     */
    public final AtomicInteger nextTaskIndex = new AtomicInteger(0);
    public final AtomicInteger finishedCount = new AtomicInteger(0);
    public final TaskSource<Task, ReturnValue> taskSource;

    /**
     * A unit of work that is run on one of the worker threads.
     */
    public static abstract class Task2<ReturnValue> {
        /**
         * Compute the task.
         *
         * @return the result of the task
         */
        public abstract ReturnValue compute();
    }

    /**
     * Supplies the tasks and receives their results
     *
     * @param <ReturnValue> is the return value of each Task2
     * @param <Task>        is the type to be used
     */

    public interface TaskSource<Task, ReturnValue> {
        /**
         * Checked after each finished task.
         *
         * @param taskNumber the number of tasks finished so far
         * @return true if all tasks are done and the runner should stop.
         */
        boolean isFinished(int taskNumber);

        /**
         * Called by TaskRunner in the worker thread when a task is done,
         * synchronized on the runner.
         *
         * @param taskNumber the number of tasks finished so far
         * @param task       the finished task
         * @param result     the result of the task
         */
        void onTaskDone(int taskNumber, Task2 task, Object result);

        /**
         * Checked after each finished task that did not finish the work.
         *
         * @return true if the runner should stop without running more tasks.
         */
        boolean isCancelled();

        /**
         * Get a new task, this is synchronized on the runner.
         *
         * @return the new task if left else null if there is no more task
         */
        Task getTask(int taskNumber);
    }

    public final class Worker implements Runnable {

        public final Task task;

        public Worker(Task task) {
            this.task = task;
        }

        @Override
        public final void run() {
            log.debug("Task start, " + Thread.currentThread().getName());

            // compute runs outside the lock so tasks run in parallel, and only onTaskDone and
            // getTask are serialized. If compute throws, the error is logged and the executor is
            // shut down so that executeAll returns.
            final ReturnValue result;
            try {
                result = task.compute();
            } catch (RuntimeException e) {
                log.error(null, e);
                shutDownOnce();
                return;
            }
            // Numbers are unique from 1, but onTaskDone may receive them out of order because the
            // increment happens before the lock.
            final int taskNumber = finishedCount.incrementAndGet();
            synchronized (TaskRunner.this) {
                taskSource.onTaskDone(taskNumber, task, result);
            }
            // stop the executor once all tasks are done
            if (taskSource.isFinished(taskNumber)) {
                shutDownOnce();
                log.debug("All tasks done!");
            } else if (taskSource.isCancelled()) {
                shutDownOnce();
                log.debug("Tasks cancelled!");
            } else {
                Task nextTask;
                synchronized (TaskRunner.this) {
                    nextTask = taskSource.getTask(nextTaskIndex.getAndIncrement());
                }
                if (nextTask != null) {
                    executor.execute(new Worker(nextTask));
                } else {
                    log.debug("No more tasks to do.");
                }
            }
            log.debug("Task end, " + Thread.currentThread().getName());
        }
    }

    /**
     * The isShutdown test is repeated inside the lock so only one worker shuts the executor down.
     */
    private void shutDownOnce() {
        if (!executor.isShutdown()) {
            synchronized (this) {
                if (!executor.isShutdown()) {
                    executor.shutdown();
                    executor.shutdownNow();
                }
            }
        }
    }

    public TaskRunner(int maxThreads, TaskSource<Task, ReturnValue> taskSource) {
        this.maxThreads = maxThreads;
        this.taskSource = taskSource;
        this.executor = Executors.newFixedThreadPool(maxThreads);
    }

    /**
     * Starts up to maxThreads tasks. When the source has no first task, it shuts the executor down
     * and returns false.
     */
    public final boolean startTasks() {
        int count = 0;
        boolean started = false;
        while (count < maxThreads) {
            final Task task;
            synchronized (this) {
                task = taskSource.getTask(nextTaskIndex.getAndIncrement());
            }
            if (task == null) {
                break;
            }
            executor.execute(new Worker(task));
            count++;
            started = true;
        }
        if (!started) {
            executor.shutdown();
            executor.shutdownNow();
        }
        return started;
    }

    public final void executeAll() {
        if (startTasks()) {
            try {
                // Blocks until the executor terminates after the last task, or for at most 10
                // hours. An interrupt is logged and the method returns.
                executor.awaitTermination(10, TimeUnit.HOURS);
            } catch (InterruptedException e) {
                log.error(null, e);
            }
        }
    }

}
