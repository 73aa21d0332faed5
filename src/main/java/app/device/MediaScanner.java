/*
 * Wraps the platform media scanner and MediaStore. scanFiles is the single point the other scan
 * methods funnel into: it logs each path and hands the whole array to MediaScannerConnection, with
 * a LoggingScanListener around an optional ScanCompletionListener. scanFilesAndWait adds a
 * CountDownLatch so the caller blocks until every path reports or two seconds pass. getDataPath
 * reads the file-path column of the first row of a content query.
 */
package app.device;

import android.content.Context;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.provider.MediaStore;

import app.core3.Logger2;
import strings.StringConcat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public final class MediaScanner {

    public static final Logger2 LOG = new Logger2(MediaScanner.class.getSimpleName());


    /**
     * Returns null when the query yields no cursor or no rows. Only the first row is read, and the
     * finally block closes the cursor even when getColumnIndexOrThrow throws.
     */
    public static String getDataPath(Context context, Uri uri, String selection, String[] selectionArgs) {
        Cursor cursor = null;
        try {
            String[] projection = {MediaStore.MediaColumns.DATA};
            cursor = context.getContentResolver().query(
                    uri, projection, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);
                return cursor.getString(index);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }


    public static void scanFiles(
            Context context,
            ScanCompletionListener listener,
            String... paths
    ) {
        for (String path : paths) {
            String strPath = StringConcat.concat("scan, path: ", path);
            LOG.debug(strPath);
        }

        String[] array = paths;
        // Null mime types let the scanner infer each file's type itself.
        MediaScannerConnection.scanFile(
                context, array, null, new LoggingScanListener(listener)
        );
    }


    // One file, under the name the file tasks call.
    public static void scanFile(Context context, ScanCompletionListener listener, String path) {
        scanFiles(context, listener, path);
    }

    public static void scanFile(Context context, String path) {
        scanFiles(context, null, path);
    }

    public static void scanFileList(Context context, ArrayList<String> urlList) {
        String[] array = urlList.toArray(new String[0]);
        scanFiles(context, null, array);
    }

    public static void scanFilesAndWaitList(Context context, ArrayList<String> urlList) {
        String[] array = urlList.toArray(new String[0]);
        scanFilesAndWait(context, array);
    }


    public static void scanFilesAndWait(Context context, String... paths) {
        Logger2 log = LOG;
        // One count per path, because the listener counts down once per completed path. With no
        // paths the count is 0 and await returns at once.
        CountDownLatch countDownLatch = new CountDownLatch(paths.length);
        ScanResult result = new ScanResult();
        result.pathToUri = new HashMap<>();
        ScanCompletionListener listener = new ScanCompletionListener(
                countDownLatch,
                result
        );
        scanFiles(context, listener, paths);

        try {
            // Blocks for at most two seconds. Paths still unscanned by then only produce a
            // warning, and the method returns either way.
            boolean isComplete = countDownLatch.await(2L,
                    TimeUnit.SECONDS);
            if (!isComplete) {
                log.warn("Fail to scan complete within 2s", null);
            }
        } catch (InterruptedException interruptedException) {
            log.warn(null, interruptedException);
        }
    }

    public static final class ScanResult {
        public HashMap pathToUri;
    }
}
