// Stand-in for the ML Kit cleaner: drains the queue and drops each delivered reference from the set.
package sdk;

import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.util.Set;

public final class CleanupTask implements Runnable {
    public final ReferenceQueue queue;
    public final Set references;

    public CleanupTask(ReferenceQueue queue, Set references) {
        this.queue = queue;
        this.references = references;
    }

    @Override
    public final void run() {
        while (!references.isEmpty()) {
            try {
                Reference reference = queue.remove();
                references.remove(reference);
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}
