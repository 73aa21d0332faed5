package app.storagecore;

import android.annotation.SuppressLint;
import android.content.Context;

/**
 * The app's storage access, one per process, bound to the application context.
 */
public final class StorageFactory {
    @SuppressLint("StaticFieldLeak")
    public static volatile StorageFactory instance;
    public final Context context;

    public StorageFactory(Context context) {
        this.context = context.getApplicationContext();
    }

    public static StorageFactory getInstance(Context context) {
        if (instance == null) {
            synchronized (StorageFactory.class) {
                if (instance == null) {
                    instance = new StorageFactory(context);
                }
            }
        }
        return instance;
    }
}
