/*
 * A guarded critical section that removes the given persisted events and then deletes the
 * context's events older than the clock time plus delay.
 */
package scheduling;

import app.eventstore.EventStoreDatabase;
import sync.CriticalSectionGuard;
import transport.TransportContext;

public final class ScheduleEventsTask implements CriticalSectionGuard.CriticalSection
{
    public final Iterable events;
    public final long delay;
    public final TransportContext transportContext;
    public final Uploader scheduler;

    public ScheduleEventsTask(Uploader scheduler, Iterable iterable, TransportContext transportContext, long j) {
        this.scheduler = scheduler;
        this.events = iterable;
        this.transportContext = transportContext;
        this.delay = j;
    }

    @Override
    public final Object execute()
    {
        EventStoreDatabase eventStoreDatabase = this.scheduler.eventStore;
        // The listed events are deleted first. The time-based deletion then works on what remains,
        // using a cutoff such as 10000 + 500 = 10500.
        eventStoreDatabase.deletePersistedEvents(this.events);
        eventStoreDatabase.deleteEventsBefore(this.scheduler.clock.getTime() + this.delay, this.transportContext);
        return null;
    }
}
