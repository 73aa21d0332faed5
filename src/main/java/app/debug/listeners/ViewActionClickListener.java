/*
 * One click handler reused for three targets, chosen by actionType. A value of 0 closes
 * DynamicHomeFeaturesDeveloperActivity, 1 reloads the browser page behind an error view, and any
 * other value closes VideoPlayerActivity. The field is typed as KeyEvent.Callback, which both
 * Activity and View implement, and the cast in each branch must match.
 */
package app.debug.listeners;

import app.ads.CallbackAdapter;

import android.view.KeyEvent;
import android.view.View;

import app.browser.web.BrowserFragment;

import ora.lib.main.ui.activity.developer.DynamicHomeFeaturesDeveloperActivity;
import ora.lib.oblebex.ui.view.WebBrowserErrorView;
import ora.lib.videocompress.ui.activity.VideoPlayerActivity;

public final class ViewActionClickListener implements View.OnClickListener {
    public final int actionType;
    public final KeyEvent.Callback target;

    public ViewActionClickListener(KeyEvent.Callback callback, int actionType) {
        this.actionType = actionType;
        this.target = callback;
    }

    @Override
    public final void onClick(View view) {
        switch (actionType) {
            case 0:

                DynamicHomeFeaturesDeveloperActivity activity = (DynamicHomeFeaturesDeveloperActivity) this.target;
                activity.finish();
                break;
            case 1:
                // With no callback the click does nothing. Otherwise the callback must be a
                // CallbackAdapter whose source is a BrowserFragment, and that fragment's web view
                // is reloaded.
                WebBrowserErrorView.ErrorCallback errorCallback = ((WebBrowserErrorView) this.target).callback;
                if (errorCallback != null) {
                    BrowserFragment browserFragment = (BrowserFragment) ((CallbackAdapter) errorCallback).source;

                    browserFragment.webView.reload();
                    break;
                }
                break;
            default:
                VideoPlayerActivity videoPlayerActivity = (VideoPlayerActivity) this.target;
                videoPlayerActivity.finish();
                break;
        }
    }
}
