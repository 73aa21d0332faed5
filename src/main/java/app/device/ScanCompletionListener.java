/*
 * Records each completed scan's path-to-Uri pair in the shared ScanResult map and counts the latch
 * down once. This is how scanFilesAndWait learns that every path has finished.
 */
package app.device;

import android.media.MediaScannerConnection;
import android.net.Uri;

import java.util.concurrent.CountDownLatch;

public final class ScanCompletionListener implements MediaScannerConnection.OnScanCompletedListener {

    public final CountDownLatch latch;
    public final MediaScanner.ScanResult uriHolder;  // store path -> Uri mapping, used to hold uri

    public ScanCompletionListener(CountDownLatch latch, MediaScanner.ScanResult uriHolder) {
        this.latch = latch;
        this.uriHolder = uriHolder;
    }


    @Override
    public final void onScanCompleted(String path, Uri uri) {
        uriHolder.pathToUri.put(path, uri);
        latch.countDown();
    }
}
