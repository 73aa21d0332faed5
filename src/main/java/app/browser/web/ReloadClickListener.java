/*
 * Popup menu click handler that reloads the browser fragment's current page and then closes the
 * popup.
 */
package app.browser.web;

import android.view.View;

import app.uiutil.ListPopupWindow;

public final class ReloadClickListener implements View.OnClickListener {
    public final BrowserFragment browser;
    public final ListPopupWindow callback;

    public ReloadClickListener(BrowserFragment browser, ListPopupWindow callback) {
        this.browser = browser;
        this.callback = callback;
    }

    @Override
    public final void onClick(View v) {
        // Each click requests the reload first and then dismisses the popup.
        this.browser.webView.reload();
        this.callback.dismiss();
    }
}
