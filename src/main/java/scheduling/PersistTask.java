/*
 * A guarded critical section that asks the uploader's event store whether events are pending for
 * one transport context, and returns that answer as its result.
 */
package scheduling;

import sync.CriticalSectionGuard;
import transport.TransportContext;

public final class PersistTask implements CriticalSectionGuard.CriticalSection
{
    public final TransportContext transportContext;
    public final Uploader scheduler;

    public PersistTask(Uploader scheduler, TransportContext transportContext) {
        this.scheduler = scheduler;
        this.transportContext = transportContext;
    }

    @Override
    public final Object execute()
    {
        return this.scheduler.eventStore.hasPendingEvents(this.transportContext);
    }
}
