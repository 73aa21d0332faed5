/*
 * Watches the external MediaStore files collection and sends each changed Uri through a reactive
 * chain to a subscriber built in the constructor. onChange only logs and emits into uriSubject.
 * The constructor wraps that relay's stream in a stage timed in milliseconds by the primary
 * scheduler, subscribes it on the secondary scheduler, and observes results on the scheduler from
 * Schedulers.getScheduler(). The two onChange forms are bridged by SDK level, so every platform
 * version takes the same emitting path.
 */
package file.browser;

import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.MediaStore;

import java.util.concurrent.TimeUnit;

import app.core3.Logger2;

import reactive.EventStream;
import lr.SchedulerProvider;

import relay.EventRelay;

import app.browser.task.DeveloperOptionClickListener;

import app.lazy.LazySingletons;

import app.rx.ObserveOn;
import app.rx.SubscribeOn;
import app.rx.TimedStream;

import app.rx2.LambdaSubscriber;

import app.utils.AppChecks;

import scheduler.HandlerScheduler;
import scheduler.Schedulers;

import org.jetbrains.annotations.NotNull;

public final class MediaStoreObserver extends ContentObserver {
    public static final Logger2 logger = Logger2.forClass(MediaStoreObserver.class);
    /**
     * Entry point of the pipeline; onChange pushes each non-null Uri here.
     */
    public final EventRelay<Uri> uriSubject = new EventRelay<>();
    public final LambdaSubscriber uriRelay;
    public final Callback listener;

    /**
     * The Handler is created on the calling thread's looper, so change callbacks are delivered on
     * that thread. The chain is built and subscribed before registering, so the first notification
     * already has a subscriber.
     */
    public MediaStoreObserver(@NotNull Context context, DeveloperOptionClickListener listener) {
        super(new Handler());
        EventStream source = uriSubject.toStream();
        TimeUnit unit = TimeUnit.MILLISECONDS;
        SchedulerProvider timerScheduler = LazySingletons.primary;
        if (unit == null) {
            throw new NullPointerException("unit is null");
        }
        if (timerScheduler == null) {
            throw new NullPointerException("scheduler is null");
        }
        // Uses the primary scheduler as its clock, with times in milliseconds.
        TimedStream timed = new TimedStream<>(source, unit, timerScheduler);
        SchedulerProvider workScheduler = LazySingletons.secondary;
        if (workScheduler == null) {
            throw new NullPointerException("scheduler is null");
        }
        // Subscription work moves to the secondary scheduler.
        SubscribeOn subscribeOn = new SubscribeOn<>(timed, workScheduler);
        HandlerScheduler mainScheduler = Schedulers.getScheduler();
        int bufferSize = EventStream.DEFAULT_BUFFER_SIZE;
        AppChecks.verifyPositive(bufferSize, "bufferSize");
        // Results are handed to the scheduler from Schedulers.getScheduler(), buffered up to the
        // stream's default size, which must be positive.
        EventStream observed = new ObserveOn<>(subscribeOn, mainScheduler, bufferSize);
        com.google.ads.mediation.unity.g_2 onUri = new com.google.ads.mediation.unity.g_2(this, 7);
        LambdaSubscriber subscriber = new LambdaSubscriber<>(onUri);
        observed.subscribe(subscriber);
        this.uriRelay = subscriber;

        // The true flag also reports changes under descendant Uris of the files collection, not
        // only the collection Uri itself.
        context.getContentResolver()
                .registerContentObserver(MediaStore.Files.getContentUri("external"), true, this);
        this.listener = listener;
    }

    /**
     * The three-argument super exists only from API 30, so older versions call the two-argument
     * super. That super call goes to the base class, not back into the override below, so it
     * cannot loop.
     */
    @Override
    public final void onChange(boolean selfChange, Uri uri, int flags) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            super.onChange(selfChange, uri, flags);
        } else {
            super.onChange(selfChange, uri);
        }

        String message = "==> selfChange: " + selfChange + ", uri: " + uri + " , flags = " + flags;
        logger.debug(message);
        if (uri == null) return;
        this.uriSubject.emit(uri);
    }

    @Override
    public final void onChange(boolean selfChange, Uri uri) {
        // Below API 30 the platform calls only this form, so route it to the three-argument one.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            this.onChange(selfChange, uri, 0);
        } else {
            // From API 30 the platform calls the three-argument form, so this form is left to the
            // base class.
            super.onChange(selfChange, uri);
        }
    }

    /**
     * Declares no methods; listener is only stored with this type.
     */
    public interface Callback {
    }
}
