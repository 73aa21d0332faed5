package scheduling;

import sync.CriticalSectionGuard;
import transport.TransportContext;

/**
 * Guarded read only. It returns whether the store holds pending events for the context.
 */
public final class PersistTask implements CriticalSectionGuard.CriticalSection
{
    public final TransportContext transportContext;
    public final DownloadVideoDialogFragment scheduler;

    public PersistTask(DownloadVideoDialogFragment workInitializer, TransportContext transportContext) {
        this.scheduler = workInitializer;
        this.transportContext = transportContext;
    }

    @Override
    public final Object execute()
    {
        return this.scheduler.eventStore.hasPendingEvents(this.transportContext);
    }
}
