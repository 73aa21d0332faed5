/*
 * Listener for scan results with a percent, string error codes and cancellation.
 */
package app.scan;

import app.scan.model.ScanResult;

public interface ScanListener {

    void onProgress(ScanResult scanResult, int percent);

    void onError(String errorMsg);

    void onCancel(int percent);

    boolean isCanceled();
}
