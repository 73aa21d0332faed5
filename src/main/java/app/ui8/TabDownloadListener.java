package app.ui8;

import android.webkit.DownloadListener;
import android.webkit.URLUtil;

import ora.lib.oblebex.ui.view.TabWebView;

/**
 * A link the tab cannot show (a file) goes to the tab's host (BrowserFragment), which hands it to
 * the browser screen to ask before downloading it: the file's address, its type and its name (from
 * the server's Content-Disposition, else the address), the page it came from and the user agent. A
 * tab that has shown no page was opened for this file only, and its host closes it.
 */
public final class TabDownloadListener implements DownloadListener {
    public final TabWebView webView;

    public TabDownloadListener(TabWebView webView) {
        this.webView = webView;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
        TabWebView.TabWebViewCallback callback = webView.callback;
        if (callback != null) {
            callback.onNavigationStarted(webView, url, mimeType, URLUtil.guessFileName(url, contentDisposition, mimeType),
                    webView.copyBackForwardList().getSize() == 0, userAgent);
        }
    }
}
