/*
 * Lazily created singleton that exposes a static, process-wide list of content URLs.
 * getContentUrls copies the list into a new ArrayList, so callers can iterate or change the copy
 * without touching the shared list.
 */
package app.ads5;

import app.core3.Logger2;

import java.util.ArrayList;
import java.util.LinkedList;

public final class AdsContentUrlReporter {
    public static final LinkedList contentUrls;
    public static final Logger2 logger;
    public static volatile AdsContentUrlReporter sInstance;

    public final synchronized ArrayList getContentUrls() {
        return new ArrayList(contentUrls);
    }

    static {
        logger = new Logger2("AdsContentUrlReporter");
        contentUrls = new LinkedList();
    }

    public static AdsContentUrlReporter getInstance() {
        AdsContentUrlReporter adsContentUrlReporter;
        if (sInstance == null) {
            synchronized (AdsContentUrlReporter.class) {
                // The second check inside the lock stops two racing threads from each creating an
                // instance.
                if (sInstance == null) {
                    sInstance = new AdsContentUrlReporter();
                }
                adsContentUrlReporter = sInstance;
            }
            return adsContentUrlReporter;
        }
        return sInstance;
    }
}
