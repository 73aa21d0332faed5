package com.applovin.impl.sdk;

import android.app.Activity;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.os.SystemClock;

import java.io.IOException;
import java.util.LinkedHashSet;

import ads.admob.NativeAdLoadedListener;
import app.browser.core.DesktopModeManager;
import app.download3.DownloadTaskRunnable;
import com.velvotra.core.AdsManager;
import errors.WeatherException;
import model.OperationResult;
import ora.browser.filebrowser.ui.presenter.MediaViewPresenter;
import ora.lib.oblebex.ui.view.WebBrowserHomeView;
import weather.WeatherListener;

/**
 * The app's steps that carry two objects; type picks the step. The type comes first.
 */
public final class h0_2 implements Runnable {
    public final int type;
    public final Object first;
    public final Object second;

    public h0_2(int type, Object first, Object second) {
        this.type = type;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (type) {
            case 2:
                // The combined weather request failed on the network.
                ((WeatherListener) first).onWeatherFailed(new WeatherException(((IOException) second).getMessage()));
                return;
            case 4: {
                // Runs on the pool: the files are deleted with the presenter's progress listener
                // and the outcome is shown on the main thread.
                MediaViewPresenter presenter = (MediaViewPresenter) first;
                OperationResult result = presenter.fileManager.deleteFiles((LinkedHashSet<String>) second, presenter.listener);
                presenter.handler.post(new DownloadTaskRunnable(5, presenter, result));
                return;
            }
            case 6: {
                // The host now opens as on a desktop; the row keeps it across starts.
                DesktopModeManager manager = (DesktopModeManager) first;
                ContentValues values = new ContentValues();
                values.put("host", (String) second);
                manager.desktopStore.dbHelper.getWritableDatabase()
                        .insertWithOnConflict("desktop_mode", null, values, SQLiteDatabase.CONFLICT_IGNORE);
                return;
            }
            case 7: {
                // Once the home view is laid out, a native ad is asked for; it is shown when it
                // loads (never, with the ad stand-in).
                WebBrowserHomeView homeView = (WebBrowserHomeView) first;
                Activity activity = (Activity) second;
                if (activity == null || activity.isFinishing() || !homeView.hasEnoughHeightForAd()) {
                    return;
                }
                homeView.bannerAd = AdsManager.getInstance().loadNativeAd(new NativeAdLoadedListener(homeView, activity));
                homeView.lastUpdateTime = SystemClock.elapsedRealtime();
                return;
            }
            default:
                throw new IllegalStateException("Unknown type " + type);
        }
    }
}
