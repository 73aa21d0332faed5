package utils;

import android.content.Context;

import app.core3.AppContext;

/**
 * Remembers the web page that a resumed download came from, with the time, in prefs "download_pages".
 */
public final class PageRecorder {
    public static void record(String pageUrl) {
        AppContext.context.getSharedPreferences("download_pages", Context.MODE_PRIVATE).edit()
                .putString("last_page_url", pageUrl)
                .putLong("last_page_time", System.currentTimeMillis())
                .apply();
    }
}
