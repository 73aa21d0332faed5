/*
 * A guarded critical section that hands the transport context to the work scheduler for the next
 * attempt, and returns null.
 */
package scheduling;

import sync.CriticalSectionGuard;
import transport.TransportContext;

public final class RetryScheduleTask implements CriticalSectionGuard.CriticalSection
{
    public final int attempt;
    public final TransportContext transportContext;
    public final Uploader scheduler;

    public RetryScheduleTask(Uploader scheduler, TransportContext transportContext, int i) {
        this.scheduler = scheduler;
        this.transportContext = transportContext;
        this.attempt = i;
    }

    @Override
    public final Object execute()
    {
        // The attempt number always goes up by one here, so attempt 0 is rescheduled as attempt 1.
        this.scheduler.workScheduler.schedule(this.transportContext, this.attempt + 1);
        return null;
    }
}
