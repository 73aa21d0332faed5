/*
 * Lazily creates one shared HTTP client on first request, using double-checked locking on the
 * class so that concurrent callers get the same instance.
 */
package app.media2;

import okhttp3.OkHttpClient;

/**
 * Singleton helper class for lazily initialization.
 */
public final class InstanceHolder {

    public static volatile OkHttpClient instance;
    public static volatile OkHttpClient secondaryInstance;

    public static OkHttpClient getSharedInstance() {
        OkHttpClient tempInstance = instance;
        if (tempInstance == null) {
            synchronized (InstanceHolder.class) {
                // The field is checked again under the lock because another thread may have
                // created the client in the meantime.
                if (instance == null) {
                    instance = new OkHttpClient();
                }
                tempInstance = instance;
            }
        }
        return tempInstance;
    }

}
