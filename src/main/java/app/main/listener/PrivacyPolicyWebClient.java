/*
 * Each page start turns the activity's swipe-refresh spinner on and each page finish turns it off,
 * so swipeRefreshLayout must be set before the WebView starts loading.
 */
package app.main.listener;

import android.graphics.Bitmap;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import browser.web.file.ora.R;

import ora.lib.main.ui.activity.PrivacyPolicyActivity;

/**
 * Keeps the activity's refresh spinner in step with page loading, and closes the policy screen when
 * the main page fails to load.
 */
public final class PrivacyPolicyWebClient extends WebViewClient {
    public final PrivacyPolicyActivity activity;

    public PrivacyPolicyWebClient(PrivacyPolicyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        activity.swipeRefreshLayout.setRefreshing(true);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        activity.swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        // Errors from sub-resources such as images or scripts are ignored. Only a failure of the
        // main document leads on to the toast and finish.
        if (!request.isForMainFrame()) {
            return;
        }
        PrivacyPolicyActivity policyActivity = activity;
        // The spinner is stopped here because onPageFinished may not follow a main-frame error.
        policyActivity.swipeRefreshLayout.setRefreshing(false);
        Toast.makeText(policyActivity, policyActivity.getString(R.string.msg_network_error), Toast.LENGTH_SHORT).show();
        policyActivity.finish();
    }
}
