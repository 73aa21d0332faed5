package app.media2;

import app.net.NetworkSpeedInfo;

/**
 * Singleton helper class for lazily initialization.
 */
public final class InstanceHolder {

    public static volatile NetworkSpeedInfo instance;
    public static volatile NetworkSpeedInfo secondaryInstance;

    public static NetworkSpeedInfo getSharedInstance() {
        NetworkSpeedInfo tempInstance = instance;
        if (instance == null) {
            synchronized (InstanceHolder.class) {
                if (instance == null) {
                    instance = new NetworkSpeedInfo();
                }
                tempInstance = instance;
            }
        }
        return tempInstance;
    }

}
