package app.ui8;

import android.content.Context;
import android.webkit.DownloadListener;

import app.browser.web.BrowserFragment;
import ora.lib.oblebex.ui.view.TabWebView;

/**
 * A link the tab cannot show (a file) goes to the browser screen hosting the tab, which asks
 * before downloading it; the page it came from is sent along as the referrer.
 */
public final class TabDownloadListener implements DownloadListener {
    public final TabWebView webView;

    public TabDownloadListener(TabWebView webView) {
        this.webView = webView;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
        Context context = webView.getContext();
        if (context instanceof BrowserFragment.WebBrowserHost) {
            ((BrowserFragment.WebBrowserHost) context).onDownloadFile(url, contentDisposition, mimeType, webView.getUrl(), null);
        }
    }
}
