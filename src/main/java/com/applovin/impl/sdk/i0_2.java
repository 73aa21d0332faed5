package com.applovin.impl.sdk;

import com.applovin.impl.ob_2;

import java.util.List;

import app.browser.core.DownloadTaskEvents;
import app.mvp.ProgressView;
import contract.WifiSecurityWhiteListView;
import errors.WeatherException;
import model.WhiteListItem;
import ora.lib.oblebex.ui.presenter.WebBrowserDownloadsPresenter;
import ora.lib.wifisecurity.ui.presenter.WifiSecurityWhiteListPresenter;
import weather.WeatherListener;

/**
 * The app's deferred steps; type picks the step and target is the object it works on.
 */
public final class i0_2 implements Runnable {
    public final int a;
    public final Object b;

    public i0_2(Object target, int type) {
        this.a = type;
        this.b = target;
    }

    @Override
    public final void run() {
        switch (this.a) {
            case 3:
                // The combined weather answered with a code other than 200000.
                ((WeatherListener) this.b).onWeatherFailed(new WeatherException("parse response code failed"));
                return;
            case 6:
                // The sizes of the chosen tasks are reset: the downloads list is read again.
                ((ob_2) this.b).onDone();
                return;
            case 7: {
                // The pages were sorted again: the indicator shows how many each holds.
                ProgressView view = ((WebBrowserDownloadsPresenter) this.b).view;
                DownloadTaskEvents events = DownloadTaskEvents.getInstance();
                if (view != null) {
                    view.showProgress(events.completedTasks.size(), events.runningTasks.size(), events.failedTasks.size());
                }
                return;
            }
            case 8: {
                // Runs on the presenter's pool: the trusted networks are read and shown on the
                // main thread.
                WifiSecurityWhiteListPresenter presenter = (WifiSecurityWhiteListPresenter) this.b;
                List<WhiteListItem> whiteList = presenter.whiteListManager.getWhiteList();
                presenter.mainHandler.post(() -> {
                    WifiSecurityWhiteListView view = (WifiSecurityWhiteListView) presenter.view;
                    if (view != null) {
                        view.showWhiteList(whiteList);
                    }
                });
                return;
            }
            default:
                throw new IllegalStateException("Unknown type " + this.a);
        }
    }
}
