/*
 * Builds the path of a fixed subfolder inside the device's public Downloads directory, once, when
 * the class loads.
 */
package app.media2;

import android.os.Environment;

import java.io.File;

public final class DownloadPath {

    public static final String downloadDir;

    static {
        downloadDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                + File.separator
                + "Downloader Demo";
    }

}
