package scheduling;

import sync.CriticalSectionGuard;
import transport.TransportContext;

/**
 * Guarded step that deletes a context's events older than now plus delayMs.
 */
public final class ScheduleAtTask implements CriticalSectionGuard.CriticalSection
{
    public final long delayMs;
    public final TransportContext transportContext;
    public final DownloadVideoDialogFragment scheduler;

    public ScheduleAtTask(DownloadVideoDialogFragment cloudSyncService, TransportContext transportContext, long j) {
        this.scheduler = cloudSyncService;
        this.transportContext = transportContext;
        this.delayMs = j;
    }

    @Override
    public final Object execute()
    {
        DownloadVideoDialogFragment downloadVideoDialogFragment = this.scheduler;
        // The cutoff is taken at execution time: clock 10000 and delayMs 2000 give 12000. A
        // negative delay moves the cutoff into the past.
        long j = downloadVideoDialogFragment.clock.getTime() + this.delayMs;
        downloadVideoDialogFragment.eventStore.deleteEventsBefore(j, this.transportContext);
        return null;
    }
}
