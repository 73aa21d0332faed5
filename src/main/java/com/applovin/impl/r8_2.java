package com.applovin.impl;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;

import app.browser.task.CastImageSlideshowTask;
import contract.CastImageView;
import app.networkspeed.timer.SpeedTestCountdown;
import app.speedtest.NetworkSpeedTester;

import ora.browser.filebrowser.ui.presenter.CastImagePresenter;
import ora.lib.networkspeed.ui.presenter.NetworkSpeedTestPresenter;
import ora.lib.widget.activity.WidgetFunctionActivity;
import ora.lib.widget.provider.StorageUsageWidgetProvider;

import contract.NetworkSpeedTestView;

/**
 * The app's deferred steps; type picks the step and target is the object it works on.
 */
public final class r8_2 implements Runnable {
    public final int a;
    public final Object b;

    public r8_2(Object target, int type) {
        this.a = type;
        this.b = target;
    }

    @Override
    public final void run() {
        switch (this.a) {
            case 8: {
                // The slideshow moved on; the pager follows on the main thread.
                CastImagePresenter presenter = ((CastImageSlideshowTask) this.b).presenter;
                CastImageView view = (CastImageView) presenter.view;
                if (view != null) {
                    view.setCurrentPage(presenter.position);
                }
                return;
            }
            case 9: {
                // Each countdown tick shows the upload speed the tester has measured so far.
                NetworkSpeedTestPresenter presenter = ((SpeedTestCountdown) this.b).presenter;
                NetworkSpeedTestView view = (NetworkSpeedTestView) presenter.view;
                NetworkSpeedTester tester = presenter.speedTester;
                if (view != null && tester != null) {
                    view.onUploadSpeedUpdate(tester.mUploadSpeed);
                }
                return;
            }
            default: {
                // Only run through runIfPinSupported, so pinning is available here.
                WidgetFunctionActivity activity = (WidgetFunctionActivity) this.b;
                AppWidgetManager.getInstance(activity).requestPinAppWidget(
                        new ComponentName(activity, StorageUsageWidgetProvider.class), null, null);
            }
        }
    }
}
