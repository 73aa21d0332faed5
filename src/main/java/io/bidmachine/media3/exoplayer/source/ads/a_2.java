package io.bidmachine.media3.exoplayer.source.ads;

import android.content.ContentValues;

import ora.lib.oblebex.ui.presenter.WebBrowserTabPresenter;

/**
 * The app's merged background step (target, two values, type): 1 bookmarks a page (web_url:
 * url, title, time), once per URL.
 */
public final class a_2 implements Runnable {
    public final Object target;
    public final Object first;
    public final Object second;
    public final int type;

    public a_2(Object target, Object first, Object second, int type) {
        this.target = target;
        this.first = first;
        this.second = second;
        this.type = type;
    }

    @Override
    public final void run() {
        switch (type) {
            default: {
                WebBrowserTabPresenter presenter = (WebBrowserTabPresenter) target;
                String url = (String) first;
                String title = (String) second;
                if (url == null || presenter.tabStore.database.findByUrl(url) != null) {
                    return;
                }
                ContentValues values = new ContentValues();
                values.put("url", url);
                values.put("title", title);
                values.put("time", System.currentTimeMillis());
                presenter.tabStore.database.dbHelper.getWritableDatabase().insert("web_url", null, values);
                break;
            }
        }
    }
}
