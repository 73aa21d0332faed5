package app.browser.web;

import android.os.Message;
import android.text.TextUtils;
import android.webkit.WebView;

import java.util.function.Consumer;

import app.core3.Logger2;

/**
 * Consumer that loads a URL into the browser's web view.
 */
public final class UrlLoadConsumer implements Consumer<String> {
    public final BrowserFragment browser;
    /**
     * The URL to be loaded in the WebView.
     */
    public final String url;

    /**
     * Message that may carry a {@link WebView.WebViewTransport} for a new window.
     */
    public final Message message;

    public UrlLoadConsumer(BrowserFragment browser, String url, Message message) {
        this.browser = browser;
        this.url = url;
        this.message = message;
    }

    /**
     * The own url takes precedence. redirectedUrl is only checked when url is empty and no
     * transport is waiting, and then only to decide whether the home page loads.
     */
    @Override
    public final void accept(String redirectedUrl) {
        Logger2 logger2 = BrowserFragment.logger;
        BrowserFragment browser = this.browser;
        String url = this.url;
        // A null url and an empty url both take the else branch.
        if (!TextUtils.isEmpty(url)) {
            browser.navigateUrl(url);
        }
        // Without a URL, hand the web view to a pending WebViewTransport if there is one,
        // else load the home page when nothing else is given.
        else {
            Message message = this.message;
            if (message != null) {
                Object messageTransport = message.obj;
                // The transport gets this browser's web view and the message is sent back. The
                // early return keeps the home page from loading into it.
                if (messageTransport instanceof WebView.WebViewTransport) {
                    ((WebView.WebViewTransport) messageTransport).setWebView(browser.webView);
                    message.sendToTarget();
                    return;
                }
            }
            if (TextUtils.isEmpty(redirectedUrl)) {
                browser.navigateUrl("file:///android_asset/secure_browser/home.html");
            }
        }
    }
}
