package handlers;

import org.greenrobot.eventbus.SubscriberExceptionEvent;

import app.core3.CrashReporter;
import app.core3.Logger2;
import downloadcore.BusSubscriber;

/** Logs a failed event delivery and passes the exception on to the crash reporter. */
public final class DefaultHandler implements BusSubscriber.Handler {
    public static final Logger2 LOG = Logger2.create(DefaultHandler.class);

    @Override
    public void onSubscriberException(SubscriberExceptionEvent event) {
        String subscriber = event.causingSubscriber == null ? "null" : event.causingSubscriber.getClass().getName();
        String posted = event.causingEvent == null ? "null" : event.causingEvent.getClass().getName();
        LOG.error("Subscriber " + subscriber + " failed on " + posted, event.throwable);
        CrashReporter.getInstance().reportException(event.throwable);
    }
}
