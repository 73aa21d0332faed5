package contract;

import android.content.Context;

import app.recycle.FileScan;

import mvpview.BaseView;

/**
 * The WhatsApp cleaner's main screen: shows the scan starting and the sizes found by kind.
 */
public interface JunkScanView extends BaseView {
    void showScanStarted();

    void showScanProgress(FileScan scanInfo);

    Context getContext();
}
