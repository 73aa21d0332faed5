/*
 * Builds a Cleaner and starts its background worker: a thread named MlKitCleaner runs a
 * CleanupTask over the cleaner's own reference queue and reference set, and the cleaner is
 * returned once the thread has started.
 */
package app.components;

import di.ComponentContainer;
import di.ComponentFactory;

import java.lang.ref.ReferenceQueue;
import java.util.Set;

import sdk.Cleaner;
import sdk.CleanupReference;
import sdk.CleanupTask;

public final class MlKitCleanerComponentFactory implements ComponentFactory {
    public static final MlKitCleanerComponentFactory INSTANCE = new MlKitCleanerComponentFactory();

    @Override
    public final Object create(ComponentContainer container) {
        Cleaner cleaner = new Cleaner();
        ReferenceQueue referenceQueue = cleaner.queue;
        final Set set = cleaner.references;
        // The set holds this reference strongly, and the same set and queue are handed to the
        // task, so the cleaner's own reference is registered before the worker runs.
        set.add(new CleanupReference(cleaner, referenceQueue, set));
        // Background daemon that drains the reference queue
        Thread thread = new Thread(new CleanupTask(referenceQueue, set), "MlKitCleaner");
        // setDaemon must come before start, or Thread throws IllegalThreadStateException; as a
        // daemon the worker cannot keep the process alive.
        thread.setDaemon(true);
        thread.start();
        return cleaner;
    }
}
