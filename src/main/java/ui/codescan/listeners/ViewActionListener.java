/*
 * Routes clicks for two views by type: type 0 shares a code image file from a
 * CodeScanMainActivity.CodeViewDialog and then dismisses that dialog, and any other type opens the
 * URL of a history Clip. ref and extra are cast per branch, so each caller must pass the pair its
 * type expects.
 */
package ui.codescan.listeners;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.browser.model.Clip;

import codescan.CodeScanUtils;

import java.io.File;

import ora.lib.codescan.ui.activity.CodeScanMainActivity;

import app.oblebex.listeners.HistoryCallback;

import app.browser.suggest.HistoryAdapter;

public final class ViewActionListener implements View.OnClickListener {
    public final int type;
    public final Object ref;
    public final Object extra;

    public ViewActionListener(int type, Object ref, Object extra) {
        this.type = type;
        this.ref = ref;
        this.extra = extra;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0: {
                CodeScanMainActivity.CodeViewDialog dialog = (CodeScanMainActivity.CodeViewDialog) ref;
                File file = (File) extra;
                FragmentActivity activity = dialog.getActivity();
                // A dialog already detached from its activity yields null here, and the click then
                // does nothing.
                if (activity != null) {
                    CodeScanUtils.shareCodeImage(activity, file);
                    dialog.dismissDialog(activity);
                }
                break;
            }
            default: {
                HistoryAdapter.HistoryContentViewHolder vh = (HistoryAdapter.HistoryContentViewHolder) ref;
                Clip clip = (Clip) extra;
                HistoryAdapter.HistoryListener listener = ((HistoryAdapter) vh.getBindingAdapter()).listener;
                // The adapter's listener is cast to HistoryCallback to reach its activity's
                // presenter; with no listener set the click is ignored.
                if (listener != null) {
                    String url = clip.url;
                    ((HistoryCallback) listener).activity.presenterDelegate.getPresenter().openUrl(url);
                }
                break;
            }
        }
    }
}
