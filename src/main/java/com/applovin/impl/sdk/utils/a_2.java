package com.applovin.impl.sdk.utils;

import app.mvp.FileListView;
import ora.lib.oblebex.ui.presenter.WebBrowserPresenter;

/**
 * The app's merged step with a target and an argument: 4 reads the saved tabs once, off the main
 * thread, then lets the standalone browser screen open the URL it was started with (its
 * showLoading). Case 2 is HuaweiPermissionUtil's and is written by its owner.
 */
public final class a_2 implements Runnable {
    public final int type;
    public final Object target;
    public final Object arg;

    public a_2(int type, Object target, Object arg) {
        this.type = type;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public final void run() {
        switch (type) {
            case 4: {
                WebBrowserPresenter presenter = (WebBrowserPresenter) target;
                presenter.browserData.loadTabs();
                presenter.mainHandler.post(() -> {
                    FileListView view = (FileListView) presenter.view;
                    if (view != null) {
                        view.showLoading();
                    }
                });
                break;
            }
            default:
                throw new IllegalStateException("a_2 case " + type + " is not written here");
        }
    }
}
