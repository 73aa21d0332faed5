package stores;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.atomic.AtomicInteger;

/** For computation: one thread per processor, handed to the workers in turn. */
public final class ArrayStore extends ExecutorStore {
    public final ScheduledExecutorService[] executors;
    public final AtomicInteger next = new AtomicInteger();

    public ArrayStore() {
        super("RxComputationThreadPool-");
        executors = new ScheduledExecutorService[Math.max(1, Runtime.getRuntime().availableProcessors())];
        for (int i = 0; i < executors.length; i++) {
            executors[i] = newExecutor();
        }
    }

    @Override
    protected ScheduledExecutorService executorForWorker() {
        return executors[Math.floorMod(next.getAndIncrement(), executors.length)];
    }

    @Override
    protected boolean workerOwnsExecutor() {
        return false;
    }
}
