/*
 * Runs one of three deferred UI tasks chosen by the constructor's type, casting the stored target
 * to the class that task needs.
 */
package app.ui.listener2;

import android.view.View;

import com.applovin.impl.de_2;

import app.device.AndroidUtils;
import app.device.DensityUtil;
import app.tracking.BaseTrackHandler;
import app.ui6.UpdateDialogFragment;

import ora.lib.main.ui.activity.developer.MiscInfoDebugActivity;

public final class SwitchRunnable implements Runnable {
    /**
     * Types 2 and 3 have cases; every other value runs the default, which needs a
     * MiscInfoDebugActivity target.
     */
    public final int type;
    public final Object target;
    public SwitchRunnable(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (type) {
            // Types 0 and 1 were the player library's and the ad SDK's own tasks; those libraries
            // run them themselves, so only the app's types are handled here.
            case 2: {
                final UpdateDialogFragment target = (UpdateDialogFragment) this.target;
                if (target.indicatorImage != null) {
                    target.indicatorImage.setVisibility(View.GONE);
                }
                // The title moves down by a 15 dp top margin converted to pixels, and its text
                // size becomes 18 scaled pixels.
                AndroidUtils.setViewMargins(target.titleView, 0, DensityUtil.dpToPx(15.0F), 0, 0);
                target.titleView.setTextSize(18);
                break;
            }
            case 3: {
                final BaseTrackHandler target = (BaseTrackHandler) this.target;
                // The work is not done here but posted to the handler's queue, so it runs later on
                // that handler's thread.
                target.mainHandler.post(new de_2(target, 3));
                break;
            }
            default: {
                final MiscInfoDebugActivity target = (MiscInfoDebugActivity) this.target;
                target.advertisingIdItem.setComment(target.advertisingId);
            }
        }
    }
}
