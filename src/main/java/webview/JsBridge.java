/*
 * Receives calls from page JavaScript under the name the web view registers, and stores the
 * reported height on that view.
 */
package webview;

import android.webkit.JavascriptInterface;



public final class JsBridge {
    public final NestedWebView webView;

    public JsBridge(NestedWebView webView) {
        this.webView = webView;
    }

    @JavascriptInterface
    public void jsLog(String str) {
        NestedWebView.logger.debug("[jsLog], " + str);
    }

    @JavascriptInterface
    public void onGetContentHeight(int height) {
        // CSS pixels times density give physical pixels, e.g. 500 at density 2.0 stores 1000.
        this.webView.contentHeight = ((float) height) * webView.getResources().getDisplayMetrics().density;
        this.webView.viewHeight = (float) webView.getHeight();
    }

    @JavascriptInterface
    public void onGetThemeColor(String colorStr) {
    }
}
