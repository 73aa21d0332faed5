/*
 * Relays the system notification-listener callbacks to a list of NotificationListener objects,
 * which onCreate fills with a single NotificationCleaner. Setup callbacks (create, connect) call
 * the base class first and then each listener in list order. Teardown callbacks (destroy,
 * disconnect) call the listeners first and the base class last. Posted notifications go to every
 * listener unchanged, while removals reach none of them.
 */
package ora.lib.main.service;

import notification.clean.NotificationCleaner;
import notification.listener.NotificationListener;

import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import java.util.ArrayList;
import java.util.Iterator;

public class AppNotificationListenerService extends NotificationListenerService {
    /**
     * Built in onCreate, and every other callback iterates it, so it must be filled before any of
     * them is delivered.
     */
    public ArrayList<NotificationListener> listeners;

    @Override
    public final void onCreate() {
        super.onCreate();
        listeners = new ArrayList();
        listeners.add(new NotificationCleaner());
        Iterator it = listeners.iterator();
        while (it.hasNext()) {
            ((NotificationListener) it.next()).onCreate(this);
        }
    }

    @Override
    public final void onDestroy() {
        Iterator it = listeners.iterator();
        while (it.hasNext()) {
            ((NotificationListener) it.next()).onDestroy(this);
        }
        super.onDestroy();
    }

    @Override
    public final void onListenerConnected() {
        super.onListenerConnected();
        Iterator it = listeners.iterator();
        while (it.hasNext()) {
            ((NotificationListener) it.next()).onListenerConnected(this);
        }
    }

    @Override
    public final void onListenerDisconnected() {
        // Listeners hear of the disconnect before the base class handles it, the reverse of the
        // order in onListenerConnected.
        Iterator it = listeners.iterator();
        while (it.hasNext()) {
            ((NotificationListener) it.next()).onListenerDisconnected(this);
        }
        super.onListenerDisconnected();
    }

    @Override
    public final void onNotificationPosted(final StatusBarNotification statusBarNotification) {
        Iterator it = listeners.iterator();
        while (it.hasNext()) {
            ((NotificationListener) it.next()).onNotificationPosted(statusBarNotification);
        }
    }

    @Override
    public final void onNotificationRemoved(final StatusBarNotification statusBarNotification) {
        Iterator it = listeners.iterator();
        while (it.hasNext()) {
            // Listeners take no action on removed notifications.
            it.next();
        }
    }
}
