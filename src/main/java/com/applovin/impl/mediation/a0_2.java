package com.applovin.impl.mediation;

import android.text.Html;

import java.util.Calendar;

import browser.web.file.ora.R;
import cysarel.model.AppUsageData;
import ora.lib.cysarel.ui.presenter.YearlyAppUsagePresenter;
import ora.lib.telsara.ui.activity.TelsaRaGuideActivity;
import usageview.AppUsageView;

/**
 * The app's posted work; type picks the job and target is the screen or presenter it acts on.
 * Each caller's type has its case here.
 */
public final class a0_2 implements Runnable {
    public final Object target;
    public final int type;

    public a0_2(Object target, int type) {
        this.target = target;
        this.type = type;
    }

    @Override
    public void run() {
        switch (type) {
            case 11: {
                // The app diary's year page: screen time since January 1st.
                YearlyAppUsagePresenter presenter = (YearlyAppUsagePresenter) target;
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.DAY_OF_YEAR, 1);
                calendar.set(Calendar.HOUR_OF_DAY, 0);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.SECOND, 0);
                calendar.set(Calendar.MILLISECOND, 0);
                AppUsageData data = presenter.usageManager.loadAppUsageSince(calendar.getTimeInMillis());
                presenter.mainHandler.post(() -> {
                    AppUsageView view = (AppUsageView) presenter.view;
                    if (view != null) {
                        view.showUsageData(data);
                    }
                });
                break;
            }
            case 12: {
                // The notification clean guide names the app in its description.
                TelsaRaGuideActivity activity = (TelsaRaGuideActivity) target;
                activity.guideDescView.setText(Html.fromHtml(activity.getString(R.string.desc_tutorial_open,
                        activity.getString(R.string.app_name_big_case))));
                break;
            }
            case 8: {
                // The network is back: downloads that waited for it start again.
                app.download4.DownloadTaskProgressEvents engine = (app.download4.DownloadTaskProgressEvents) target;
                // With the only-Wi-Fi setting they keep waiting on a mobile network.
                if (config.ConnectivityChecker.isOnlyWifi(engine.context)
                        && !network.NetworkUtils.isWifiConnected(engine.context)) {
                    break;
                }
                long[] waiting;
                try (app.download5.DownloadTaskCursor cursor = engine.taskStore.query(new int[]{11})) {
                    waiting = new long[cursor.getCount()];
                    for (int i = 0; cursor.moveToNext(); i++) {
                        waiting[i] = cursor.getId();
                    }
                }
                for (long taskId : waiting) {
                    engine.startTask(taskId, true);
                }
                break;
            }
            case 13: {
                // Five seconds without a found video: the download button leaves its searching look.
                new app.browser.web.DelayedUiTask(target, 0).run();
                break;
            }
            default:
                throw new IllegalStateException("Unknown type " + type);
        }
    }
}
