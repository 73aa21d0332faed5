package com.applovin.impl;

import android.os.Bundle;
import android.view.View;
import android.widget.PopupWindow;

import cast.photo.CastDeviceDialogFragment;
import model.DetectState;
import ora.browser.filebrowser.ui.activity.CastWebVideoActivity;
import ora.lib.applock.ui.view.LockingView;
import ora.lib.clipboardmanager.ui.activity.ClipboardManagerActivity;
import ora.lib.main.ui.activity.SamsungNeverSleepGuideActivity;
import ora.lib.oblebex.ui.activity.WebBrowserManageTabActivity;
import ora.lib.telsara.ui.activity.TelsaRaGuideActivity;
import ui.compress.JalriViaPreviewFragment;

/**
 * The app's click handlers; type picks the handler and target is the screen or view it acts on.
 */
public final class p9_2 implements View.OnClickListener {
    public final int a;
    public final Object b;

    public p9_2(Object target, int type) {
        this.a = type;
        this.b = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.a) {
            case 1:
                // The pause button of the web video cast: the TV's page is told to pause.
                ((CastWebVideoActivity) this.b).presenterHolder.getPresenter().requestPause();
                return;
            case 3: {
                // The lock screen's settings item; the title bar menu closes.
                LockingView lockingView = (LockingView) this.b;
                if (lockingView.callback != null) {
                    lockingView.callback.onSettingsClicked();
                }
                PopupWindow popupWindow = lockingView.titleBar.popupWindow;
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                return;
            }
            case 4:
                // Clears what is on the clipboard now; the history stays.
                ((ClipboardManagerActivity) this.b).presenterDelegate.getPresenter().clearClipboard();
                return;
            case 5: {
                // Detect again: the sheet shows its progress and the host starts a new search.
                CastDeviceDialogFragment fragment = (CastDeviceDialogFragment) this.b;
                fragment.setDetectState(DetectState.Detecting);
                fragment.getParentFragmentManager().setFragmentResult("re_detect_triggered", new Bundle());
                return;
            }
            case 6:
                ((SamsungNeverSleepGuideActivity) this.b).finish();
                return;
            case 7:
                ((TelsaRaGuideActivity) this.b).finish();
                return;
            case 8:
                // Compress asks for a confirmation first; its positive button goes on.
                new JalriViaPreviewFragment.ConfirmCompressDialog().showSafely((JalriViaPreviewFragment) this.b, "ConfirmCompressDialog");
                return;
            case 9:
                // The title bar's back arrow goes the way of the back key (the closing animation).
                ((WebBrowserManageTabActivity) this.b).getOnBackPressedDispatcher().onBackPressed();
                return;
            default:
                throw new IllegalStateException("Unknown type " + this.a);
        }
    }
}
