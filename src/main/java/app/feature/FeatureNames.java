/*
 * Maps numeric feature ids to fixed string names, and offers a lazily created singleton of the
 * class.
 */
package app.feature;

public final class FeatureNames {

    public static FeatureNames getInstance() {
        // Double-checked locking: the volatile field lets the unlocked first check see a fully
        // built instance, and the locked second check stops two threads from creating two
        // instances.
        if (instance == null) {
            synchronized (FeatureNames.class) {
                if (instance == null) {
                    instance = new FeatureNames();
                }
            }
        }
        return instance;
    }

    public static volatile FeatureNames instance;

    /**
     * Ids not listed, such as 1, 2, 5 or 8, give Unknown; for example, 9 gives battery_info.
     */
    public static String getFeatureName(int feature) {
        String name;
        switch (feature) {
            case 3:
                name = "junk_clean";
                break;
            case 4:
                name = "antivirus";
                break;
            case 6:
                name = "wifi_security";
                break;
            case 7:
                name = "network_traffic";
                break;
            case 9:
                name = "battery_info";
                break;
            case 10:
                name = "recent_apps";
                break;
            case 11:
                name = "photo_compress";
                break;
            case 12:
                name = "video_compress";
                break;
            case 13:
                name = "secure_browser";
                break;
            case 14:
                name = "swipe_clean";
                break;
            default:
                name = "Unknown";
                break;
        }
        return name;
    }
}
