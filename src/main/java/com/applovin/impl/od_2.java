package com.applovin.impl;

import java.util.ArrayList;

import news.feed.CategoryListCallback;
import news.feed.EventSink;
import ora.browser.webbrowser.ui.activity.NewsShowActivity;

/**
 * The app's merged one-target step: 3 asks the feed server for the news categories, which the
 * news screen shows as tabs.
 */
public final class od_2 implements Runnable {
    public final Object target;
    public final int type;

    public od_2(Object target, int type) {
        this.target = target;
        this.type = type;
    }

    @Override
    public final void run() {
        switch (type) {
            default: {
                NewsShowActivity activity = (NewsShowActivity) target;
                EventSink feed = EventSink.getInstance(activity);
                feed.httpClient.newCall(feed.newRequest("categories", null, 0L))
                        .enqueue(new CategoryListCallback(new com.applovin.impl.sdk.ad.j_2(activity), new ArrayList()));
                break;
            }
        }
    }
}
