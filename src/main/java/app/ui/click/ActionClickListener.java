/*
 * Routes one click to one of four behaviours chosen by the int action fixed at construction,
 * casting the stored target object to the type that action expects. Action 2 opens a delete
 * confirmation with a red highlight on a MediaViewActivity. Actions 3 and 4 finish their activity.
 * Any other value sends a refresh_web_page result to the parent fragment manager and dismisses a
 * DownloadVideoRemindDialogFragment. The caller must pair action and target correctly, because a
 * mismatched pair fails with ClassCastException at click time.
 */
package app.ui.click;

import android.os.Bundle;
import android.view.View;

import browser.web.file.ora.R;

import app.ui.listener.DialogClickListener;


import app.core3.Logger2;

import app.dialog.BaseDialogFragment;

import ora.browser.filebrowser.ui.activity.MediaViewActivity;
import ora.lib.common.ui.activity.UsbFlashDiskSoldOutActivity;
import ora.lib.oblebex.ui.activity.WebBrowserDeveloperActivity;

import app.browser.web.DownloadVideoRemindDialogFragment;

import compat.ColorResolver;

public final class ActionClickListener implements View.OnClickListener {
    public final int action;
    public final Object target;

    /**
     * The target comes first and the action second, the reverse of the field order. The target is
     * held as a plain Object so that one class can serve several unrelated screens.
     */
    public ActionClickListener(Object activity, int i) {
        this.action = i;
        this.target = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.action;
        Object obj = this.target;
        switch (i) {
            // Case 1 was a BidMachine player-control internal that nothing in the app builds this
            // class for; it is gone.
            case 2:
                MediaViewActivity mediaViewActivity = (MediaViewActivity) obj;
                Logger2 logger = MediaViewActivity.LOG;
                mediaViewActivity.getClass();
                BaseDialogFragment.DialogBuilder builder = new BaseDialogFragment.DialogBuilder(mediaViewActivity);
                builder.setTitle(R.string.delete);
                builder.setMessage(R.string.confirm_delete);
                int mainThemeColor = ColorResolver.getColor(mediaViewActivity, R.color.red_main);
                builder.useHighlightColor = true;
                builder.highlightColor = mainThemeColor;
                // Confirming the delete runs DialogClickListener with action 0, passing the same
                // activity as its target.
                builder.setPositiveButton(R.string.delete, new DialogClickListener(mediaViewActivity, 0), true);
                builder.setNegativeButton(R.string.cancel, null);
                builder.create().show();
                return;
            case 3:
                UsbFlashDiskSoldOutActivity usbFlashDiskSoldOutActivity = (UsbFlashDiskSoldOutActivity) obj;
                usbFlashDiskSoldOutActivity.finish();
                return;
            case 4:
                WebBrowserDeveloperActivity webBrowserDeveloperActivity = (WebBrowserDeveloperActivity) obj;
                int developerMode = WebBrowserDeveloperActivity.DEFAULT_MODE;
                webBrowserDeveloperActivity.finish();
                return;
            // The default branch covers action 0, action 1 and every value above 4, so each of
            // them must come with a DownloadVideoRemindDialogFragment target.
            default:
                DownloadVideoRemindDialogFragment downloadVideoRemindDialogFragment = (DownloadVideoRemindDialogFragment) obj;
                Logger2 fragmentLogger = DownloadVideoRemindDialogFragment.LOG;
                downloadVideoRemindDialogFragment.getClass();
                Bundle bundle = new Bundle();
                bundle.putBoolean("refresh_web_page", true);
                // Whatever listens under the key request_listener on the parent fragment manager
                // reads refresh_web_page = true from this bundle.
                downloadVideoRemindDialogFragment.getParentFragmentManager().setFragmentResult("request_listener", bundle);
                downloadVideoRemindDialogFragment.dismiss();
                return;
        }
    }
}
