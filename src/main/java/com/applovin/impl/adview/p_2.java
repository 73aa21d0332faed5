package com.applovin.impl.adview;

import android.webkit.WebView;

import app.pridaria.CommonJsCallback;
import app.pridaria.MediaDetector;

/**
 * The media detector's common detection script, run in a page on the main thread; when it has run,
 * CommonJsCallback marks the page ready and hands it the m3u8 URLs that waited for it.
 */
public final class p_2 implements Runnable {
    public final WebView webView;
    public final MediaDetector detector;
    public final String script;

    public p_2(WebView webView, MediaDetector detector, String script) {
        this.webView = webView;
        this.detector = detector;
        this.script = script;
    }

    @Override
    public void run() {
        MediaDetector.logger.debug("injectCommonJs, url: " + webView.getUrl());
        if (detector.settings.debugEnabled) {
            detector.debugLog.append("injectCommonJs begin, url: ").append(webView.getUrl()).append("\n");
        }
        webView.evaluateJavascript(script, new CommonJsCallback(detector, webView));
    }
}
