/*
 * Lazily creates one process-wide StorageManager2 holding the StorageFactory for the Context of
 * the first call; later calls return that instance and ignore their context. The second null check
 * inside the lock keeps two threads from both building one.
 */
package app.storage;

import android.annotation.SuppressLint;
import android.content.Context;

import app.storagecore.StorageFactory;

public final class StorageManager2 {
    @SuppressLint("StaticFieldLeak")
    public static volatile StorageManager2 instance;
    public StorageFactory storage;

    public static StorageManager2 getInstance(Context context) {
        if (instance == null) {
            synchronized (StorageManager2.class) {
                if (instance == null) {
                    StorageManager2 manager = new StorageManager2();
                    manager.storage = StorageFactory.getInstance(context);
                    instance = manager;
                }
            }
        }
        return instance;
    }
}
