/*
 * On a long press in the browser web view, reads the hit test result to collect a link URL, an
 * image URL and a link title. They go to the host activity's video-download entry when the link or
 * image is a web URL, or the image is a base64 data URI. No menu items are added; the callback
 * only routes the press.
 */
package app.browser.web;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.ContextMenu;
import android.view.View;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;


import app.browser.util2.WebBrowserUtils;

/**
 * An onCreateContextMenu listener implementation for WebView of the current browser.
 */
public final class WebViewContextMenuListener implements View.OnCreateContextMenuListener {
    public final BrowserFragment browser;

    public WebViewContextMenuListener(BrowserFragment browser) {
        this.browser = browser;
    }

    @Override
    public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        final BrowserFragment browser = this.browser;
        final WebView.HitTestResult result = browser.webView.getHitTestResult();
        final int type = result.getType();
        final String extra = result.getExtra();
        BrowserFragment.logger.debug("Long press hit test, type: " + type + ", extra: " + extra);
        // All three stay null for hit types other than the three handled below, so the check after
        // the switch fails for them.
        String linkUrl = null;
        String imageUrl = null;
        String linkTitle = null;
        switch (type) {
            case WebView.HitTestResult.IMAGE_TYPE:
                imageUrl = extra;
                break;
            case WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE: {
                // The extra is the image source, the link comes from the focused node.
                Message msg = new Handler().obtainMessage();
                // The data bundle is read right after the request, using "url" and "title" as
                // keys.
                browser.webView.requestFocusNodeHref(msg);
                Bundle data = msg.getData();
                imageUrl = extra;
                if (data != null) {
                    linkUrl = data.getString("url");
                    linkTitle = data.getString("title");
                }
                break;
            }
            case WebView.HitTestResult.SRC_ANCHOR_TYPE: {
                // The extra is the link target.
                Message msg = new Handler().obtainMessage();
                browser.webView.requestFocusNodeHref(msg);
                Bundle data = msg.getData();
                // For a plain link only the title comes from the bundle. The URL is the hit test
                // extra.
                linkUrl = extra;
                if (data != null) {
                    linkTitle = data.getString("title");
                }
                break;
            }
        }
        // An image given as a base64 data URI also qualifies, even though it is not a web URL.
        if (WebBrowserUtils.isWebUrl(linkUrl) || WebBrowserUtils.isWebUrl(imageUrl) || WebBrowserUtils.isBase64DataUri(imageUrl)) {
            FragmentActivity hostActivity = browser.getActivity();
            // Nothing happens if the host activity does not implement WebBrowserHost.
            if (hostActivity instanceof BrowserFragment.WebBrowserHost) {
                BrowserFragment.WebBrowserHost home = (BrowserFragment.WebBrowserHost) hostActivity;
                String userAgent = browser.webView.getSettings().getUserAgentString();
                // Passes the tab id, both URLs, the title, the current page URL and the web view's
                // user agent string.
                home.onDownloadVideo(browser.tabId, linkUrl, imageUrl, linkTitle, browser.webView.getUrl(), userAgent);
            }
        }
    }
}
