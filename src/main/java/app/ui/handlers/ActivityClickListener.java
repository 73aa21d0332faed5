/*
 * Runs one of six actions on a stored target, chosen by an integer kind: a player lock callback, a
 * default-browser request, an exit confirmation, a download delete confirmation, or closing one of
 * two screens. Each branch casts target to the type it needs, and kinds 0 to 4 are explicit. Every
 * other kind finishes a WidgetManualGuideActivity.
 */
package app.ui.handlers;

import android.os.Bundle;
import android.view.View;

import app.browser.web.DownloadTaskConfirmDialog;
import com.welvelix.thvideoplayer.activity.VideoBottomBarView;

import ora.browser.webbrowser.ui.activity.BrowserMainActivity;
import ora.lib.main.ui.activity.ChristmasSaleActivity;
import ora.lib.networktraffic.ui.activity.NetworkTrafficMainActivity;
import ora.lib.oblebex.ui.activity.WebBrowserDownloadsActivity;
import ora.lib.widget.activity.WidgetManualGuideActivity;
import ui.dialog.MeDialogFragment;

public final class ActivityClickListener implements View.OnClickListener {

    public final int kind;
    public final Object target;

    public ActivityClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Object target = this.target;
        switch (this.kind) {
            case 0:
                VideoBottomBarView videoBottomBarView = (VideoBottomBarView) target;
                // The callback is optional. Without it the lock tap does nothing.
                VideoBottomBarView.ActionListener callback = videoBottomBarView.callback;
                if (callback != null) {
                    callback.onLockClick();
                    return;
                }
                return;
            case 1:
                MeDialogFragment meDialogFragment = (MeDialogFragment) target;
                // The cast assumes the me dialog is hosted by BrowserMainActivity. The result is
                // null once the fragment is detached, and the branch then does nothing.
                BrowserMainActivity browserMainActivity = (BrowserMainActivity) meDialogFragment.getActivity();
                if (browserMainActivity != null) {
                    // The "set as default browser" switch on the me page; "me" is the scene.
                    browserMainActivity.requestDefaultBrowser("me");
                    return;
                }
                return;
            case 2:
                ChristmasSaleActivity christmasSaleActivity = (ChristmasSaleActivity) target;
                // Builds a new ExitConfirmDialogFragment on every click and shows it over the
                // activity under the given name.
                new ChristmasSaleActivity.ExitConfirmDialogFragment().showDialog(christmasSaleActivity, "ConfirmExitDiscountDialogFragment");
                return;
            case 3:
                ((NetworkTrafficMainActivity) target).finish();
                return;
            case 4:
                WebBrowserDownloadsActivity webBrowserDownloadsActivity = (WebBrowserDownloadsActivity) target;
                DownloadTaskConfirmDialog downloadTaskConfirmDialog = new DownloadTaskConfirmDialog();
                // An empty Bundle is set as the dialog's arguments before it is shown with the
                // activity under the name "Delete".
                Bundle bundle = new Bundle();
                downloadTaskConfirmDialog.setArguments(bundle);
                downloadTaskConfirmDialog.showDialog(webBrowserDownloadsActivity, "Delete");
                return;
            default:
                WidgetManualGuideActivity widgetManualGuideActivity = (WidgetManualGuideActivity) target;
                widgetManualGuideActivity.finish();
                return;
        }
    }
}
