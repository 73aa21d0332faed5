package com.applovin.impl.sdk.ad;

import android.os.Handler;
import android.os.Looper;

import java.util.List;

import browser.ui.listeners.ShowNewsTabsTask;
import news.feed.NewsSignatureHelper;
import ora.browser.webbrowser.ui.activity.NewsShowActivity;

/**
 * The app's merged callback on one target: the news categories' answer goes to the news screen
 * on the main thread.
 */
public final class j_2 implements NewsSignatureHelper.CategoryCallback {
    public final Object target;

    public j_2(Object target) {
        this.target = target;
    }

    public final void a(List categories, boolean success) {
        NewsShowActivity activity = (NewsShowActivity) target;
        new Handler(Looper.getMainLooper()).post(new ShowNewsTabsTask(activity, success, categories));
    }
}
