/*
 * View contract that shows a decoded barcode, an exception, or an empty state.
 */
package codescan.view;

import com.google.mlkit.vision.barcode.common.Barcode;

import mvpview.BaseView;

public interface ScanResultView extends BaseView {
    void showEmptyState();
    void showException(Exception cause);
    void showResult(Barcode result);
}
