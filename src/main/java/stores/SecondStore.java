package stores;

import java.util.concurrent.ScheduledExecutorService;

/** For blocking I/O: each worker gets a thread of its own, which ends with the worker. */
public final class SecondStore extends ExecutorStore {
    public SecondStore() {
        super("RxCachedThreadScheduler-");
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
