package logplatform;

import android.util.Log;

/** Where the console log reports its own misuse. */
public final class LogPlatform {
    public static final LogPlatform instance = new LogPlatform();

    public void warnAlreadyInitialized() {
        Log.w("LogPlatform", "Log is already initialized, do not initialize again");
    }
}
