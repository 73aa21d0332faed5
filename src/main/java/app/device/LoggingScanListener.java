/*
 * Wraps a scan listener so every completed media scan is logged before being passed on. A null
 * delegate is allowed, and then only the log happens, as in the scan calls that pass no listener.
 */
package app.device;

import android.media.MediaScannerConnection;
import android.net.Uri;

public final class LoggingScanListener implements MediaScannerConnection.OnScanCompletedListener {

    public final MediaScannerConnection.OnScanCompletedListener delegate;

    public LoggingScanListener(ScanCompletionListener listener) {
        delegate = listener;
    }

    @Override
    public final void onScanCompleted(String path, Uri uri) {
        String logString = "onScanCompleted: { path : " + path + ", uri : " + uri + " }";
        MediaScanner.LOG.debug(logString);

        if (delegate != null) {
            delegate.onScanCompleted(path, uri);
        }
    }
}
