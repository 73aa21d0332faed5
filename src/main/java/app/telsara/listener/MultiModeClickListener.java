/*
 * Click handler whose mode decides how target and data are cast. Mode 0 opens a RecentPackage's
 * notification through the TelsaRa main activity and then dismisses the detail sheet. Any other
 * mode passes a DownloadItem to its DownloadListAdapter's onItemClick.
 */
package app.telsara.listener;

import android.view.View;

import app.browser.suggest.DownloadListAdapter;

import app.packages2.RecentPackage;

import app.browser.model.DownloadItem;

import ora.lib.telsara.ui.activity.TelsaRaMainActivity;

public final class MultiModeClickListener implements View.OnClickListener {
    public final int mode;
    public final Object target;
    public final Object data;

    public MultiModeClickListener(int mode, Object target, Object data) {
        this.mode = mode;
        this.target = target;
        this.data = data;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0: {
                TelsaRaMainActivity.NotificationDetailSheet sheet = (TelsaRaMainActivity.NotificationDetailSheet) target;
                RecentPackage rp = (RecentPackage) data;
                TelsaRaMainActivity act = (TelsaRaMainActivity) sheet.getActivity();
                // A sheet with no activity ignores the click and stays open.
                if (act != null) {
                    act.openNotification(rp);
                    // The sheet is dismissed only after openNotification returns.
                    sheet.dismissDialog(act);
                }
                break;
            }
            default: {
                DownloadListAdapter adapter = (DownloadListAdapter) target;
                DownloadItem item = (DownloadItem) data;
                adapter.onItemClick(item);
                break;
            }
        }
    }
}
