package com.applovin.impl.sdk;

import android.app.Activity;

import app.browser.core.DesktopModeManager;
import app.browser.core.DownloadCard;
import app.mvp.PhotoListView;
import download.DownloadTaskController;
import errors.WeatherException;
import ora.lib.oblebex.ui.presenter.WebBrowserBookmarkPresenter;
import weather.TodayWeatherListener;

/**
 * The app's deferred steps; type picks the step and target is the object it works on.
 */
public final class e0_2 implements Runnable {
    public final int a;
    public final Object b;

    public e0_2(Object target, int type) {
        this.a = type;
        this.b = target;
    }

    @Override
    public final void run() {
        switch (this.a) {
            case 5:
                // Today's weather answered with a code other than 200000.
                ((TodayWeatherListener) this.b).onFailed(new WeatherException("parse response code failed"));
                return;
            case 9:
                // Tasks were just started or resumed: the download hint shows them running.
                DownloadTaskController controller = (DownloadTaskController) this.b;
                DownloadCard.getInstance(controller.context).setState(DownloadCard.DownloadState.downloading);
                return;
            case 10:
                // The default desktop mode changed and the site lists were emptied in memory; the
                // stored rows go too, off the main thread.
                ((DesktopModeManager) this.b).clearAllSites();
                return;
            case 11: {
                // The chosen bookmark is loaded in the current tab: the bookmark screen closes and
                // the browser shows it.
                WebBrowserBookmarkPresenter presenter = (WebBrowserBookmarkPresenter) this.b;
                PhotoListView view = presenter.view;
                if (view != null && view.getContext() instanceof Activity) {
                    Activity activity = (Activity) view.getContext();
                    activity.setResult(Activity.RESULT_OK);
                    activity.finish();
                }
                return;
            }
            default:
                throw new IllegalStateException("Unknown type " + this.a);
        }
    }
}
