package com.applovin.adview;

import android.webkit.CookieManager;

import java.util.List;

import app.billing.Debouncer;
import app.packages2.RecentPackage;
import app.player.VideoView;
import app.player.floating.FloatingPlayerPresenter;
import app.telsara.contract.TelsaRaView;
import app.util.AllFilesAccessHelper;
import errors.WeatherException;
import ora.lib.applock.ui.activity.AppLockMainActivity;
import ora.lib.telsara.ui.presenter.TelsaRaMainPresenter;
import toolbar.ToolbarNotificationHelper;
import toolbar.ToolbarSwitchState;
import weather.WeatherListener;

/**
 * The app's deferred steps; type picks the step and target is the object it works on.
 */
public final class c_2 implements Runnable {
    public final int a;
    public final Object b;

    public c_2(Object target, int type) {
        this.a = type;
        this.b = target;
    }

    @Override
    public final void run() {
        switch (this.a) {
            case 3:
                // The combined weather answered with an HTTP error.
                ((WeatherListener) this.b).onWeatherFailed(new WeatherException("response failure"));
                return;
            case 4:
                // The purchase timer ran out: its task reports on the purchase flow.
                ((Debouncer) this.b).task.run();
                return;
            case 5: {
                // The last of a burst of skip taps: the video jumps by all of them at once,
                // within its length.
                FloatingPlayerPresenter presenter = ((FloatingPlayerPresenter.WindowCallback) this.b).presenter;
                long skip = presenter.lastDuration;
                presenter.lastDuration = 0;
                VideoView videoView = presenter.getVideoView();
                if (videoView != null) {
                    long target = videoView.getPosition() + skip;
                    long duration = videoView.getDuration();
                    if (duration > 0 && target > duration) {
                        target = duration;
                    }
                    videoView.seekTo(Math.max(0L, target));
                }
                return;
            }
            case 8: {
                // Back from the overlay settings the grant may read as given only a moment later:
                // once it does, the toolbar starts as onStart would have started it.
                AppLockMainActivity activity = (AppLockMainActivity) this.b;
                if (activity.isFinishing() || !AllFilesAccessHelper.canDrawOverlays(activity)
                        || ToolbarSwitchState.isEnabled(activity)) {
                    return;
                }
                ToolbarNotificationHelper.getInstance(activity).start();
                AppLockMainActivity.ToolbarStartedDialogFragment dialog = new AppLockMainActivity.ToolbarStartedDialogFragment();
                dialog.setCancelable(false);
                dialog.showSafely(activity, "ToolbarStartedDialogFragment");
                return;
            }
            case 9: {
                // Runs on the pool: the intercepted notifications are read and listed on the main
                // thread.
                TelsaRaMainPresenter presenter = (TelsaRaMainPresenter) this.b;
                if (presenter.storage == null) {
                    return;
                }
                List<RecentPackage> notifications = presenter.storage.loadJunkNotifications();
                presenter.mainHandler.post(() -> {
                    TelsaRaView view = (TelsaRaView) presenter.view;
                    if (view != null) {
                        view.showJunkNotifications(notifications);
                    }
                });
                return;
            }
            case 10:
                // Runs on the pool after removeAllCookies: the cleared store is written to disk.
                ((CookieManager) this.b).flush();
                return;
            default:
                throw new IllegalStateException("Unknown type " + this.a);
        }
    }
}
