package downloadcore;

import android.content.Context;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.SubscriberExceptionEvent;

/**
 * Registered on the default EventBus at start. EventBus posts a SubscriberExceptionEvent when a
 * subscriber throws (the bus is built not to rethrow), and this hands it to the handler.
 */
public final class BusSubscriber {
    private static volatile BusSubscriber instance;

    public final Context context;
    public Handler handler;

    private BusSubscriber(Context context) {
        this.context = context.getApplicationContext();
    }

    public static BusSubscriber getInstance(Context context) {
        if (instance == null) {
            synchronized (BusSubscriber.class) {
                if (instance == null) {
                    instance = new BusSubscriber(context);
                }
            }
        }
        return instance;
    }

    @Subscribe
    public void onSubscriberException(SubscriberExceptionEvent event) {
        Handler current = handler;
        if (current != null) {
            current.onSubscriberException(event);
        }
    }

    public interface Handler {
        void onSubscriberException(SubscriberExceptionEvent event);
    }
}
