/*
 * WebView client for UsbFlashDiskWebViewActivity that ties the activity's swipe-refresh spinner to
 * page loading, turning it on when a page starts and off when it finishes. A main-frame load error
 * stops the spinner, shows a network error toast and finishes the activity.
 */
package app.base;

import android.graphics.Bitmap;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import browser.web.file.ora.R;

import ora.lib.common.ui.activity.UsbFlashDiskWebViewActivity;

public final class UsbFlashDiskWebViewClient extends WebViewClient {
    public final UsbFlashDiskWebViewActivity activity;

    public UsbFlashDiskWebViewClient(UsbFlashDiskWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView webView, String s) {
        activity.swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
        activity.swipeRefreshLayout.setRefreshing(true);
    }

    /**
     * WebView reports errors here for subresources as well as the main page, so only a failing
     * main-frame request shows the toast and finishes the activity.
     */
    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        if (!request.isForMainFrame()) {
            return;
        }
        activity.swipeRefreshLayout.setRefreshing(false);
        Toast.makeText(activity, activity.getString(R.string.msg_network_error), Toast.LENGTH_SHORT).show();
        activity.finish();
    }
}
