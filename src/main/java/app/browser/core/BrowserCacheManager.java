package app.browser.core;

import android.content.Context;

import java.io.File;

import app.core3.AppContext;

/**
 * Clears the web view's cache on disk. Browsing and search history are cleared by their own
 * controllers.
 */
public final class BrowserCacheManager {
    private static final BrowserCacheManager INSTANCE = new BrowserCacheManager();

    private BrowserCacheManager() {
    }

    public static BrowserCacheManager getInstance() {
        return INSTANCE;
    }

    // Runs on the calling thread, so callers keep it off the main thread. Newer web views keep
    // their cache under "WebView", older ones under "org.chromium.android_webview".
    public void clear() {
        Context context = AppContext.getContext();
        if (context == null) {
            return;
        }
        deleteContents(new File(context.getCacheDir(), "WebView"));
        deleteContents(new File(context.getCacheDir(), "org.chromium.android_webview"));
    }

    private static void deleteContents(File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                deleteContents(file);
            }
            file.delete();
        }
    }
}
