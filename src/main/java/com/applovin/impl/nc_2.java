package com.applovin.impl;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;

import app.mvp.FileListView;
import browser.web.file.ora.R;
import download.notification.InAppNotificationHelper;
import ora.lib.widget.activity.WidgetFunctionActivity;
import ora.lib.widget.provider.BrowserWidgetProvider;

/**
 * The app's merged one-target steps: 10 says a download task was created (a short toast on the
 * standalone browser screen), 11 asks the launcher to pin the browser widget. Case 5 (the video
 * player's saved frame) belongs to its owner.
 */
public final class nc_2 implements Runnable {
    public final Object target;
    public final int type;

    public nc_2(Object target, int type) {
        this.target = target;
        this.type = type;
    }

    @Override
    public final void run() {
        switch (type) {
            case 10: {
                Context context = ((FileListView) target).getContext();
                if (context != null) {
                    InAppNotificationHelper.showDownloadToast(context, context.getString(R.string.downloading), false);
                }
                break;
            }
            case 11: {
                WidgetFunctionActivity activity = (WidgetFunctionActivity) target;
                AppWidgetManager.getInstance(activity).requestPinAppWidget(
                        new ComponentName(activity, BrowserWidgetProvider.class), null, null);
                break;
            }
            default:
                throw new IllegalStateException("nc_2 case " + type + " is not written here");
        }
    }
}
