package com.applovin.impl;

import app.dialog.BaseDialogFragment;
import browser.web.file.ora.R;
import ora.lib.photocompress.ui.activity.PhotoCompressingActivity;
import ora.lib.videocompress.ui.activity.StopAndFinishClickListener;
import ora.lib.videocompress.ui.activity.VideoCompressingActivity;

/** Posted work of several screens; type picks the case and target must match it. */
public final class yc_2 implements Runnable {
    public final Object target;
    public final int type;

    public yc_2(Object target, int type) {
        this.target = target;
        this.type = type;
    }

    @Override
    public void run() {
        switch (type) {
            case 7: {
                // Photo compress done animation over: the interstitial, then the result page
                // (right away when no ad shows; after the ad, through onResumeAfterAd).
                PhotoCompressingActivity activity = (PhotoCompressingActivity) target;
                if (activity.isFinishing()) {
                    return;
                }
                activity.showInterstitialThen(activity::onResumeAfterAd);
                break;
            }
            case 8: {
                // Back while videos are compressing: asks before stopping and leaving.
                VideoCompressingActivity activity = (VideoCompressingActivity) target;
                BaseDialogFragment.DialogBuilder builder = new BaseDialogFragment.DialogBuilder(activity);
                builder.setMessage(R.string.dialog_msg_cancel_compression);
                builder.setNegativeButton(R.string.no, null);
                builder.setPositiveButton(R.string.yes, new StopAndFinishClickListener(activity));
                builder.create().show();
                break;
            }
            default:
                throw new IllegalStateException("Unknown type " + type);
        }
    }
}
