package webview;

import android.webkit.JavascriptInterface;

import androidx.emoji2.text.r_2;

import app.core3.Logger2;

public final class JsBridge {
    public final NestedWebView webView;

    public JsBridge(NestedWebView webView) {
        this.webView = webView;
    }

    @JavascriptInterface
    public void jsLog(String str) {
        r_2.e("[jsLog], ", str, NestedWebView.logger);
    }

    @JavascriptInterface
    public void onGetContentHeight(int i11) {
        this.webView.contentHeight = ((float) i11) * webView.getResources().getDisplayMetrics().density;
        this.webView.viewHeight = (float) webView.getHeight();
    }

    @JavascriptInterface
    public void onGetThemeColor(String colorStr) {
        Logger2 log = NestedWebView.logger;
    }
}
