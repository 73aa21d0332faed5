/*
 * Runs Runnables on an Android Handler's thread by posting Messages with a delay in milliseconds.
 * HandlerWorker tags each Message with itself so that dispose removes all its pending work in one
 * call. ScheduledRunnable is both the posted callback and the Disposable handed back, and it
 * routes task errors to RxJavaPlugins.
 */
package scheduler;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import java.util.concurrent.TimeUnit;

import disposable.EmptyDisposable;
import disposables.Disposable;
import plugins.RxJavaPlugins;
import lr.SchedulerProvider;

/**
 * A {@link SchedulerProvider} which posts {@link Runnable}s to a {@link Handler}.
 * <p>
 * Servicing the {@code Runnable}s is up to the {@code Handler}, which is provided by the caller.
 */
public final class HandlerScheduler extends SchedulerProvider {

    public final Handler handler;
    /**
     * Always false with the public constructor, so the asynchronous-message branches are not
     * taken.
     */
    public final boolean async;

    public HandlerScheduler(Handler handler) {
        this.handler = handler;
        this.async = false;
    }

    @Override
    public SchedulerProvider.Worker createWorker() {
        return new HandlerWorker(handler, async);
    }

    @SuppressLint("NewApi")
    @Override
    public Disposable scheduleDirect(Runnable run, long delay, TimeUnit unit) {
        if (unit == null) throw new NullPointerException("unit == null");

        ScheduledRunnable scheduled = new ScheduledRunnable(handler, run);
        // Message.obtain with a Runnable sets it as the message callback, so the handler runs it
        // instead of handleMessage.
        Message message = Message.obtain(handler, scheduled);
        if (async) {
            message.setAsynchronous(true);
        }
        handler.sendMessageDelayed(message, unit.toMillis(delay));
        return scheduled;
    }

    public static final class HandlerWorker extends SchedulerProvider.Worker {
        public final Handler handler;
        public final boolean async;

        /**
         * Volatile so a dispose on one thread is seen by schedule on another.
         */
        public volatile boolean disposed;

        public HandlerWorker(Handler handler, boolean async) {
            this.handler = handler;
            this.async = async;
        }

        @SuppressLint("NewApi")
        @Override
        public Disposable schedule(Runnable run, long delay, TimeUnit unit) {
            if (run == null) throw new NullPointerException("run == null");
            if (unit == null) throw new NullPointerException("unit == null");

            if (disposed) {
                // After dispose no Message is posted and a no-op Disposable is returned.
                return EmptyDisposable.INSTANCE;
            }

            ScheduledRunnable scheduled = new ScheduledRunnable(handler, run);

            Message message = Message.obtain(handler, scheduled);
            message.obj = this; // Used as token for batch disposal of this worker's runnables.

            if (async) {
                message.setAsynchronous(true);
            }

            handler.sendMessageDelayed(message, unit.toMillis(delay));

            // Re-check disposed state for removing in case we were racing a call to dispose().
            if (disposed) {
                handler.removeCallbacks(scheduled);
                return EmptyDisposable.INSTANCE;
            }

            return scheduled;
        }

        @Override
        public void dispose() {
            // The flag is set before removal, so a concurrent schedule that posts after the
            // removal sees it on its re-check and removes its own callback.
            disposed = true;
            handler.removeCallbacksAndMessages(this /* token */);
        }
    }

    /**
     * Posted as the message callback and returned to the caller as its handle.
     */
    public static final class ScheduledRunnable implements Runnable, Disposable {
        public final Handler handler;
        public final Runnable task;

        public ScheduledRunnable(Handler handler, Runnable task) {
            this.handler = handler;
            this.task = task;
        }

        @Override
        public void dispose() {
            // Removes any pending posts of this runnable from the handler's queue; once it has run
            // this does nothing.
            handler.removeCallbacks(this);
        }

        @Override public void run() {
            // Errors from the task go to RxJavaPlugins.onError instead of escaping into the
            // Looper.
            try {
                task.run();
            } catch (Throwable error) {
                RxJavaPlugins.onError(error);
            }
        }
    }

}
