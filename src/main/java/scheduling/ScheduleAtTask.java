/*
 * A guarded critical section that deletes stored events for one transport context older than a
 * cutoff, which it computes from the current clock time.
 */
package scheduling;

import sync.CriticalSectionGuard;
import transport.TransportContext;

public final class ScheduleAtTask implements CriticalSectionGuard.CriticalSection
{
    public final long delayMs;
    public final TransportContext transportContext;
    public final Uploader scheduler;

    public ScheduleAtTask(Uploader scheduler, TransportContext transportContext, long j) {
        this.scheduler = scheduler;
        this.transportContext = transportContext;
        this.delayMs = j;
    }

    @Override
    public final Object execute()
    {
        Uploader uploader = this.scheduler;
        // The cutoff is the current time plus delayMs. For example, a time of 10000 with delayMs
        // 500 gives a cutoff of 10500.
        long j = uploader.clock.getTime() + this.delayMs;
        uploader.eventStore.deleteEventsBefore(j, this.transportContext);
        return null;
    }
}
