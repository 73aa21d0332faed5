package stores;

import java.util.concurrent.ScheduledExecutorService;

/** One shared background thread: all its work runs in order. */
public final class FirstStore extends ExecutorStore {
    public final ScheduledExecutorService executor = newExecutor();

    public FirstStore() {
        super("RxSingleScheduler-");
    }

    @Override
    protected ScheduledExecutorService executorForWorker() {
        return executor;
    }

    @Override
    protected boolean workerOwnsExecutor() {
        return false;
    }
}
