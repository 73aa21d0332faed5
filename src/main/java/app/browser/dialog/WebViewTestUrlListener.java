package app.browser.dialog;

import android.content.DialogInterface;

import app.browser.web.BrowserFragment;
import app.dialog.DialogShowDismissDelegate;

/**
 * Listener for the WebView test page picker. Maps the chosen row to one of
 * five test URLs, dismisses the dialog and lets the parent fragment open the
 * URL. Does nothing when there is no parent fragment.
 */
public final class WebViewTestUrlListener implements DialogInterface.OnClickListener {
    public final SpeedTestDialogFragment dialog;

    public WebViewTestUrlListener(SpeedTestDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        int defaultIndex = SpeedTestDialogFragment.DEFAULT_INDEX;

        SpeedTestDialogFragment dialogFragment = this.dialog;
        BrowserFragment fragment = (BrowserFragment) dialogFragment.getParentFragment();
        if (fragment != null) {
            // Rows 0 to 3 map to fixed pages; any other index, including 4, opens the last URL.
            String url = which == 0 ? "https://webview-api-for-ads-test.glitch.me#webview-settings-tests"
                    : which == 1 ? "https://ash-speed.hetzner.com/"
                    : which == 2 ? "https://samplelib.com/sample-mp4.html"
                    : which == 3 ? "https://www.dia-pen.hr/orbicon/3rdParty/rad-plus/test.html"
                    : "https://browser-tests.example/webview-test/";

            // The pending record is removed before dismissal, as in the other parent-fragment
            // dialogs.
            DialogShowDismissDelegate delegate = dialogFragment.showDelegate;
            String pendingTag = delegate.pendingTag;
            if (pendingTag != null) {
                // The fragment keeps no record of its own: its dialogs are shown at once (showNow).
                delegate.pendingTag = null;
            }
            delegate.host.dismissAllowingStateLoss();

            // Navigation starts only after the dialog is dismissed.
            fragment.navigateUrl(url);
        }
    }
}
