package com.applovin.impl.mediation.debugger.ui.testmode;

import android.view.View;
import browser.home.HomeView;
import com.welvelix.thvideoplayer.activity.VideoRemotePlayView;
import ora.lib.oblebex.ui.activity.WebBrowserEditUrlActivity;

import androidx.appcompat.app.AlertDialog;

import app.dialog2.ConfirmDialogClickListener;
import browser.web.file.ora.R;
import ora.lib.fenbevex.ui.activity.FenbeVexRecycleBinActivity;
import ora.lib.selmemex.ui.activity.GameBoxActivity;
import ora.lib.wifisecurity.ui.activity.WifiSecurityMainActivity;

/**
 * The app's click handlers; type picks the handler and target is the screen or view it acts on.
 * Each caller's type has its case here.
 */
public final class e_2 implements View.OnClickListener {
    public final Object target;
    public final int type;

    public e_2(Object target, int type) {
        this.target = target;
        this.type = type;
    }

    @Override
    public void onClick(View view) {
        switch (type) {
            case 1: {
                // The remote play panel's stop button hands the video back to the phone.
                VideoRemotePlayView remoteView = (VideoRemotePlayView) target;
                if (remoteView.actionListener != null) {
                    remoteView.actionListener.onStopRemotePlay();
                }
                break;
            }
            case 4:
                // The game box's back arrow goes back the way the back key does (web history first).
                ((GameBoxActivity) target).getOnBackPressedDispatcher().onBackPressed();
                break;
            case 7: {
                // Emptying the swipe clean's recycle bin deletes files, so it asks first.
                FenbeVexRecycleBinActivity activity = (FenbeVexRecycleBinActivity) target;
                new AlertDialog.Builder(activity)
                        .setTitle(R.string.dialog_title_confirm_to_delete)
                        .setPositiveButton(R.string.delete, new ConfirmDialogClickListener(activity, 2))
                        .setNegativeButton(R.string.cancel, null)
                        .show();
                break;
            }
            case 2:
                // The home feed's scroll-to-top button.
                ((HomeView) target).newsList.smoothScrollToPosition(0);
                break;
            case 6: {
                // "Cancel" on the clear-search-history question.
                WebBrowserEditUrlActivity.ClearHistoryDialog dialog = (WebBrowserEditUrlActivity.ClearHistoryDialog) target;
                if (dialog.getActivity() != null) {
                    dialog.dismissSafely(dialog.getActivity());
                }
                break;
            }
            case 8:
                // "Still use" on the Wi-Fi security location prompt: the check goes on without the
                // network's name.
                ((WifiSecurityMainActivity) target).hideLocationNotAvailable();
                break;
            default:
                throw new IllegalStateException("Unknown type " + type);
        }
    }
}
