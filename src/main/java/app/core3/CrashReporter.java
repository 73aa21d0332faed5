/*
 * Process-wide reporter created lazily with double-checked locking on the class. The volatile
 * field makes the built instance visible to all threads.
 */
package app.core3;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public final class CrashReporter {
    public static final Logger2 log = Logger2.create(CrashReporter.class);
    public static volatile CrashReporter instance;

    public Listener listener;

    public interface Listener {
    }

    public static CrashReporter getInstance() {
        if (instance == null) {
            synchronized (CrashReporter.class) {
                if (instance == null)
                    instance = new CrashReporter();
            }
        }

        return instance;
    }

    /**
     * Records the exception with Crashlytics when a listener is set
     */
    public final void reportException(Throwable t) {
        Listener listener = this.listener;
        // With no listener set, the exception is dropped without being recorded.
        if (listener != null) {
            FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
            crashlytics.recordException(t);
        }
    }

}
