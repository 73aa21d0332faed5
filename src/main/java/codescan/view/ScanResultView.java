package codescan.view;

import barcode.Barcode;

import mvpview.BaseView;

public interface ScanResultView extends BaseView {
    void showEmptyState();
    void showException(Exception cause);
    void showResult(Barcode result);
}
