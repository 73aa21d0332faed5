/*
 * WebView subclass that is configured and wired up by setCallbacks. That method stores a
 * MediaDetector, applies the settings in setup, and installs a WebViewClient. The client passes
 * every loaded resource URL to detectM3u8 and reports page start and finish for URLs beginning
 * with http. Navigation to schemes other than http, https or blob is cancelled. The constructor
 * alone configures nothing.
 */
package webview2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.webkit.CookieManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.File;

import app.pridaria.MediaDetector;

public final class CustomWebView extends WebView {

    public MediaDetector callbacks;
    public boolean stripWebViewUserAgent;

    public CustomWebView(Context context) {
        super(context);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setup(Context context) {
        final WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true); // enable JavaScript
        settings.setSavePassword(false);
        settings.setSupportZoom(true); // enable support zooms
        settings.setUseWideViewPort(true); // support viewport
        settings.setLoadWithOverviewMode(true); // zoom to overview mode

        settings.setAllowFileAccess(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setDisplayZoomControls(false); // hide zoom control
        settings.setBuiltInZoomControls(true); // enable built-in zoom control
        settings.setMediaPlaybackRequiresUserGesture(false); // support auto play
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setDatabaseEnabled(true);
        settings.setDomStorageEnabled(true);
        CookieManager.getInstance().setAcceptThirdPartyCookies(this, true);
        settings.setDomStorageEnabled(true);
        settings.setMediaPlaybackRequiresUserGesture(false);

        // The flag must be set before setCallbacks, since setup runs only from there. When set,
        // the "; wv" token is removed from the default user agent.
        if (stripWebViewUserAgent) {
            String userAgentString = settings.getUserAgentString();
            String newUserAgent = userAgentString.replace("; wv", "");
            settings.setUserAgentString(newUserAgent);
        }

        // Web database and geolocation data go under app-private directories returned by getDir.
        final File external_db = context.getDir("databases", Context.MODE_PRIVATE);
        settings.setDatabasePath(external_db.getPath());
        final File external_geolocation = context.getDir("geolocation", Context.MODE_PRIVATE);
        settings.setGeolocationDatabasePath(external_geolocation.getPath());

        setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
    }

    public final void setCallbacks(MediaDetector callbacks) {
        this.callbacks = callbacks;
        setup(getContext());
        setWebViewClient(new WebViewClient() {

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
                CustomWebView.this.callbacks.detectM3u8(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Pages whose URL does not start with http, such as about:blank, are not reported.
                if (url.startsWith("http") == false) return;
                CustomWebView.this.callbacks.onPageFinished(CustomWebView.this, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if (url.startsWith("http") == false) return;
                CustomWebView.this.callbacks.onPageStarted(CustomWebView.this, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Returning false for a missing request or URL lets the WebView handle the load
                // normally.
                if (request == null || request.getUrl() == null) {
                    return false;
                }
                String url = request.getUrl().toString();
                if (!url.startsWith("http://") && !url.startsWith("https://") && !url.startsWith("blob:")) {
                    // Returning true cancels the load, so links with other schemes, such as
                    // mailto:, neither open here nor go anywhere else.
                    return true;
                }
                // Delegates to the String overload, whose default returns false, so http, https
                // and blob loads stay in the WebView.
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
    }
}
