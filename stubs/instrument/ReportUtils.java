// Stand-in for the Facebook SDK's instrument utility: the SDK keeps no report folder here, so nothing is read, sent or deleted.
package instrument;

import com.facebook.f_2;

import java.io.File;

import org.json.JSONArray;

public final class ReportUtils {
    private ReportUtils() {
    }

    public static File getReportDir() {
        return null;
    }

    /** No graph request is made, so the callback never fires. */
    public static void sendReports(String endpoint, JSONArray reports, f_2.b_2 callback) {
    }

    /** A frame counts when it lies in the SDK's own classes. */
    public static boolean isTrackedFrame(StackTraceElement element) {
        return element.getClassName().startsWith("com.facebook.");
    }

    public static boolean deleteFile(String filename) {
        File dir = getReportDir();
        return dir != null && filename != null && new File(dir, filename).delete();
    }
}
