package app.telsara.business;

import app.core3.Logger2;

/** The log tag of the notification clean's storage. */
public final class StorageLogger {
    public static final Logger2 LOG = new Logger2("NotificationCleanStorage");

    private StorageLogger() {
    }
}
