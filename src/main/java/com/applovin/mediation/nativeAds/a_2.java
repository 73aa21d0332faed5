package com.applovin.mediation.nativeAds;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.browser.web.DownloadTaskConfirmDialog;

/**
 * The app's merged click listener with one target. 5: the download confirm dialog's cancel
 * button closes it and tells the host nothing.
 */
public final class a_2 implements View.OnClickListener {
    public final Object target;
    public final int type;

    public a_2(Object target, int type) {
        this.target = target;
        this.type = type;
    }

    @Override
    public final void onClick(View view) {
        if (type != 5) {
            throw new IllegalStateException("a_2 case " + type + " is not written here");
        }
        DownloadTaskConfirmDialog dialog = (DownloadTaskConfirmDialog) target;
        FragmentActivity activity = dialog.getActivity();
        if (activity != null) {
            dialog.dismissSafely(activity);
        }
    }
}
