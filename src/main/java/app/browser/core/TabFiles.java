package app.browser.core;

import android.content.Context;
import android.os.Environment;


import java.io.File;

/**
 * Tab-related file path constants and factory methods.
 * Per-tab files are named "tab_{id}".
 */
public final class TabFiles {

    /** Absolute path to public Downloads/ObleBex directory */
    public static final String downloadDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
            + File.separator
            + "ObleBex";

    /**
     * Get the WebView back/forward record file for a tab.
     */
    public static File getBackForwardRecordFile(long tabId, Context context) {
        // Thumbnail and back/forward record files sit under the same "secure_browser" folder, in
        // separate subfolders.
        File dir = new File(context.getExternalFilesDir(null), "secure_browser");
        File recordDir = new File(dir, "tab_webview_back_forward_record");
        // Built the same way as the thumbnail name, so one tab ID maps to one file in each folder.
        // deleteTabData removes both.
        return new File(recordDir, "tab_" + tabId);
    }

    /**
     * Get the thumbnail image file for a tab.
     */
    public static File getThumbnailFile(long tabId, Context context) {
        File dir = new File(context.getExternalFilesDir(null), "secure_browser");
        File thumbnailDir = new File(dir, "tab_thumbnail");
        return new File(thumbnailDir, "tab_" + tabId);
    }
}
