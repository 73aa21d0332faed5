package display.model;

import android.content.Context;

import scanner.ScanResultCallback;

public final class ServiceHolder {

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built holder.
     */
    public static volatile ServiceHolder instance;

    public final Object notifier;

    public final Object appContext;

    /**
     * Stores the two strings as they are, in place of the notifier and context.
     */
    public ServiceHolder(final String tag, final String detail) {
        this.notifier = tag;
        this.appContext = detail;
    }

    /**
     * Creates one holder per process. Later calls ignore their context argument.
     */
    public static ServiceHolder getInstance(final Context context) {
        if (instance == null) {
            synchronized (ServiceHolder.class) {
                if (instance == null) {
                    instance = new ServiceHolder(context);
                }
            }
        }
        return instance;
    }

    public ServiceHolder(final Context context) {
        // Keeps the application context rather than the caller's context.
        this.appContext = context.getApplicationContext();
        // Same double check, under ScanResultCallback's own class lock.
        if (ScanResultCallback.instance == null) {
            synchronized (ScanResultCallback.class) {
                if (ScanResultCallback.instance == null) {
                    ScanResultCallback.instance = new ScanResultCallback((Context) this.appContext);
                }
            }
        }
        this.notifier = ScanResultCallback.instance;
    }
}
