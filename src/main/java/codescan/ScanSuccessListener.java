/*
 * Handles a successful scan task: it logs the raw value and its parsed URI, marks the ad start
 * time, stores the Barcode as the controller's result, then passes it to the presenter's result
 * view. Storing it first means a later generateQrCode call on that controller sees this barcode.
 */
package codescan;

import android.net.Uri;

import com.google.android.gms.tasks.OnSuccessListener;

import com.google.mlkit.vision.barcode.common.Barcode;

import app.core3.Logger2;

import ora.lib.codescan.ui.presenter.CodeScanMainPresenter;

import codescan.view.ScanResultView;
import com.velvotra.core.AdsManager;

public final class ScanSuccessListener implements OnSuccessListener {
    public final CodeScanController controller;
    public final CodeScanController.ScanViewListener viewListener;

    public ScanSuccessListener(CodeScanController controller, CodeScanController.ScanViewListener viewListener) {
        this.controller = controller;
        this.viewListener = viewListener;
    }

    @Override
    public final void onSuccess(Object o) {
        Barcode barcode = (Barcode) o;
        this.controller.getClass();
        Logger2 logger = CodeScanController.log;
        logger.debug("Task completed successfully");
        String rawValue = barcode.getRawValue();
        logger.debug("barcode = " + rawValue);
        // Parsed only for the log line; a null raw value skips parsing.
        Uri uri = rawValue != null ? Uri.parse(rawValue) : null;
        logger.debug("uri: " + uri);
        AdsManager.getInstance().getClass();
        AdsManager.markStartTime();
        this.controller.result = barcode;
        CodeScanController.ScanViewListener viewListener = this.viewListener;
        if (viewListener != null) {
            // The listener must be a CodeScanMainPresenter or the cast throws; a null view skips
            // display, but result is still set.
            ScanResultView scanResultView = ((CodeScanMainPresenter) viewListener).view;
            if (scanResultView != null) {
                scanResultView.showResult(barcode);
            }
        }
    }
}
