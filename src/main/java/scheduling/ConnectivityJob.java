/*
 * A Runnable that decides what one upload attempt for a transport context does, based on a guarded
 * store call and the device's connectivity. If a network is connected, it uploads at the same
 * attempt number. If not, it schedules a retry for attempt plus one inside the guard. A
 * GuardException also schedules attempt plus one, and onComplete runs on every exit path.
 */
package scheduling;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.eventstore.EventStoreDatabase;
import sync.CriticalSectionGuard;
import sync.GuardException;
import transport.DefaultTransportContext;
import transport.TransportContext;

import java.util.Objects;

public final class ConnectivityJob implements Runnable
{
    public final int attempt;
    public final TransportContext transportContext;
    public final Uploader scheduler;
    public final Runnable onComplete;

    public ConnectivityJob(Uploader scheduler, DefaultTransportContext transportContext, int attempt, Runnable onComplete) {
        this.scheduler = scheduler;
        this.transportContext = transportContext;
        this.attempt = attempt;
        this.onComplete = onComplete;
    }

    @Override
    public final void run() {
        final TransportContext transportContext = this.transportContext;
        final int attempt = this.attempt;
        final Runnable onComplete = this.onComplete;
        final Uploader scheduler = this.scheduler;
        final CriticalSectionGuard executor = scheduler.guard;
        try {
            final EventStoreDatabase eventStore = scheduler.eventStore;
            Objects.requireNonNull(eventStore);
            // The schema version result is discarded. A GuardException thrown here skips the
            // network check and goes straight to the catch block.
            executor.runGuarded(eventStore::getSchemaVersion);
            // getActiveNetworkInfo can return null when there is no network, and that case is
            // treated the same as not connected.
            final NetworkInfo activeNetworkInfo = ((ConnectivityManager)scheduler.context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            final boolean isConnected = activeNetworkInfo != null && activeNetworkInfo.isConnected();
            if (isConnected) {
                scheduler.upload(transportContext, attempt);
            }
            else {
                // For example, attempt 2 while offline schedules attempt 3.
                executor.runGuarded(new RetryScheduleTask(scheduler, transportContext, attempt));
            }
        }
        catch (GuardException exception) {
            scheduler.workScheduler.schedule(transportContext, attempt + 1);
        }
        finally {
            // onComplete still runs when a GuardException is caught or when any other exception
            // escapes upload.
            onComplete.run();
        }
    }
}
