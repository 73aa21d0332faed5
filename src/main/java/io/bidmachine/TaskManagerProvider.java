/*
 * Lazily creates one shared BackgroundTaskManager with double-checked locking; the volatile field
 * publishes the fully built instance, and the local copy saves a second volatile read.
 */
package io.bidmachine;

import io.bidmachine.utils.task.BackgroundTaskManager;
import io.bidmachine.utils.task.TaskManager;

public final class TaskManagerProvider {

    private static volatile TaskManager instance;

    public static TaskManager get() {
        TaskManager result = instance;
        if (result == null) {
            synchronized (TaskManagerProvider.class) {
                result = instance;
                if (result == null) {
                    instance = result = new BackgroundTaskManager();
                }
            }
        }
        return result;
    }
}
