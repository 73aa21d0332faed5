package stores;

import java.util.concurrent.ScheduledExecutorService;

/** A new thread for every worker. */
public final class ThirdStore extends ExecutorStore {
    public ThirdStore() {
        super("RxNewThreadScheduler-");
    }

    @Override
    protected ScheduledExecutorService executorForWorker() {
        return newExecutor();
    }

    @Override
    protected boolean workerOwnsExecutor() {
        return true;
    }
}
