package com.applovin.impl;

import java.util.Calendar;

import cysarel.model.AppUsageData;
import ora.lib.cysarel.ui.presenter.TodayAppUsagePresenter;
import usageview.AppUsageView;

/**
 * The app's posted work; type picks the job and target is what it acts on. Each caller's type
 * has its case here.
 */
public final class jd_2 implements Runnable {
    public final Object target;
    public final int type;

    public jd_2(Object target, int type) {
        this.target = target;
        this.type = type;
    }

    @Override
    public void run() {
        switch (type) {
            case 5: {
                // The app diary's today page: screen time since midnight.
                TodayAppUsagePresenter presenter = (TodayAppUsagePresenter) target;
                Calendar calendar = Calendar.getInstance();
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
            case 3:
                // A batch of download tasks has been removed.
                ((app.download4.DownloadTaskProgressEvents.Callback) target).onDone();
                break;
            case 6: {
                // The find-in-page box has just opened: it takes the focus and the keyboard.
                ora.lib.oblebex.ui.view.BrowserLocationBar bar = (ora.lib.oblebex.ui.view.BrowserLocationBar) target;
                bar.searchEditText.requestFocus();
                android.view.inputmethod.InputMethodManager imm = (android.view.inputmethod.InputMethodManager)
                        bar.getContext().getSystemService(android.content.Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(bar.searchEditText, 0);
                }
                break;
            }
            default:
                throw new IllegalStateException("Unknown type " + type);
        }
    }
}
