/*
 * Handles the result of a site-specific detection script. It logs the result, adding to the debug
 * log when settings are enabled, and then hands the same injector and WebView to a DetectorTask on
 * the high-priority thread pool.
 */
package app.pridaria;

import android.webkit.ValueCallback;
import android.webkit.WebView;

import app.core3.ThreadPools;

import app.tasks.DetectorTask;

public final class SpecificJsCallback implements ValueCallback {
    public final MediaDetector injector;
    public final WebView webView;


    public SpecificJsCallback(MediaDetector injector, WebView webView) {
        this.injector = injector;
        this.webView = webView;
    }

    @Override
    public final void onReceiveValue(Object resultObj) {
        String result = (String)resultObj;
        MediaDetector.logger.debug("injectSpecificJs success");
        if (injector.settings.enabled) {
            injector.debugLog.append("injectSpecificJs success").append("\n");
            MediaDetector.logger.debug("specificJs evaluatedJavascript Result: " + result);
        }

        // A new task is built for each callback, so every finished injection schedules its own
        // detection run.
        DetectorTask task = new DetectorTask(2,
                injector, webView);
        ThreadPools.highPriorityPool.execute(task);
    }
}
