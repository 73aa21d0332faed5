// Stand-in for Firebase datatransport's Uploader: no backend is registered, so nothing is ever sent.
package scheduling;

import android.content.Context;

import app.eventstore.EventStoreDao;
import app.eventstore.EventStoreDatabase;
import sync.CriticalSectionGuard;
import time.Clock;
import transport.TransportContext;

public final class Uploader {
    /** Schedules the next upload attempt of a context. */
    public interface WorkScheduler {
        void schedule(TransportContext transportContext, int attempt);
    }

    public final Context context;
    public final EventStoreDatabase eventStore;
    public final WorkScheduler workScheduler;
    public final CriticalSectionGuard guard;
    public final Clock clock;
    public final EventStoreDao dropMetrics;

    public Uploader(Context context, EventStoreDatabase eventStore, WorkScheduler workScheduler,
            CriticalSectionGuard guard, Clock clock, EventStoreDao dropMetrics) {
        this.context = context;
        this.eventStore = eventStore;
        this.workScheduler = workScheduler;
        this.guard = guard;
        this.clock = clock;
        this.dropMetrics = dropMetrics;
    }

    /** With no backend to send to, the context's batch is dropped, as datatransport does for an unknown backend. */
    public void upload(TransportContext transportContext, int attempt) {
        guard.runGuarded(() -> {
            eventStore.deletePersistedEvents(eventStore.getPersistedEvents(transportContext));
            return null;
        });
    }
}
