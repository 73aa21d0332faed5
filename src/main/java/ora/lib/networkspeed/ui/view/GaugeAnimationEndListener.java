/*
 * When the gauge's animation ends, resets the gauge and, if a callback is set, has the hosting
 * activity's presenter start the trace and then the download test.
 */
package ora.lib.networkspeed.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import mvp.PresenterHolder;
import contract.NetworkSpeedTestContract;
import callbacks.GaugeViewHolder;

public final class GaugeAnimationEndListener extends AnimatorListenerAdapter {
    public final GaugeView view;

    public GaugeAnimationEndListener(final GaugeView view) {
        this.view = view;
    }

    @Override
    public final void onAnimationEnd(final Animator animation) {
        GaugeView.resetAnimation(view);
        GaugeView.Callback callback = view.callback;
        if (callback != null) {
            GaugeViewHolder gaugeViewHolder = (GaugeViewHolder) callback;
            PresenterHolder<NetworkSpeedTestContract> presenterHolder = gaugeViewHolder.activity.presenterHolder;
            // Order matters: startSpeedMeasure installs the trace listener before startTest begins
            // the download.
            presenterHolder.getPresenter().startSpeedMeasure();
            presenterHolder.getPresenter().startTest();
        }
    }
}
