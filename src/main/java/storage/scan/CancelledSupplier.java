/*
 * Adapts a find-empty-folders task handle into a StrategyProvider whose get returns a Boolean
 * telling whether that task is cancelled.
 */
package storage.scan;

import app.emptyfolder.task.FindEmptyFoldersTask;

import app.permission.StrategyProvider;

public final class CancelledSupplier implements StrategyProvider {
    public final ScanCallback cancelledCheck;

    public CancelledSupplier(FindEmptyFoldersTask.TaskHandle taskHandle) {
        this.cancelledCheck = taskHandle;
    }

    @Override
    public final Object get() {
        return Boolean.valueOf(((FindEmptyFoldersTask.TaskHandle) this.cancelledCheck).task.isCancelled());
    }
}
