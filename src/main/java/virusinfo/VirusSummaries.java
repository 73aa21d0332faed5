package virusinfo;

import android.content.Context;

/**
 * The app's own description of a virus family, by virus name. The app ships no such texts, so
 * this gives null and the callers use the patterns server's summary.
 */
public final class VirusSummaries {
    public static String getSummary(Context context, String virusName) {
        return null;
    }
}
