package codescan.view;

import barcode.Barcode;

import app.base.view.BaseView;

public interface ScanResultView extends BaseView {
    void showEmptyState();
    void showException(Exception cause);
    void showResult(Barcode result);
}
