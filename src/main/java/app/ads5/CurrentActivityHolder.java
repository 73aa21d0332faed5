/*
 * Process-wide, lazily created holder of one Activity reference. getInstance uses double-checked
 * locking on the volatile instance, while currentActivity is a plain field that callers set
 * without synchronization.
 */
package app.ads5;

import android.annotation.SuppressLint;
import android.app.Activity;

public final class CurrentActivityHolder {
    @SuppressLint("StaticFieldLeak")
    public static volatile CurrentActivityHolder sInstance;
    public Activity currentActivity;

    public static CurrentActivityHolder getInstance() {
        if (sInstance == null) {
            synchronized (CurrentActivityHolder.class) {
                if (sInstance == null) {
                    sInstance = new CurrentActivityHolder();
                }
            }
        }
        return sInstance;
    }
}
