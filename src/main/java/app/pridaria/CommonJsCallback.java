/*
 * Handles the result of evaluating the common detection script in a WebView. It logs the outcome,
 * marks that WebView as ready, and then takes every media URL queued for that WebView while it was
 * not ready and passes them to the injector's injectM3u8Urls.
 */
package app.pridaria;

import android.webkit.ValueCallback;
import android.webkit.WebView;


import java.util.ArrayList;

public final class CommonJsCallback implements ValueCallback {
    public final MediaDetector injector;
    public final WebView webView;


    public CommonJsCallback(MediaDetector injector, WebView webView) {
        this.injector = injector;
        this.webView = webView;
    }

    @Override
    public final void onReceiveValue(Object resultObj) {
        String result = (String)resultObj;
        MediaDetector.logger.debug("injectCommonJs success");
        if (injector.settings.enabled) {
            injector.debugLog.append("injectCommonJs success, url:").append(webView.getUrl()).append("\n");
            MediaDetector.logger.debug(new StringBuilder("commonJs evaluatedJavascript Result: ").append(result).toString());
        }

        // Only the injector's background WebView is matched by identity; any other WebView counts
        // as the foreground one.
        if (webView == injector.bgWebView) {
            injector.bgReady = true;
        } else {
            injector.foregroundReady = true;
        }

        // The queue is copied and cleared while holding its own lock, so the injection runs
        // outside the lock and each drained URL is handed over once.
        ArrayList<String> pendingList = new ArrayList<>();
        if (webView == injector.bgWebView) {
            synchronized (injector.pendingBgUrls) {
                pendingList.addAll(injector.pendingBgUrls);
                injector.pendingBgUrls.clear();
            }
        } else {
            synchronized (injector.pendingUrls) {
                pendingList.addAll(injector.pendingUrls);
                injector.pendingUrls.clear();
            }
        }

        injector.injectM3u8Urls(webView, pendingList);
    }
}
