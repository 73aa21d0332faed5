package app.dispatch2;

import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.media.C0;
import com.inmobi.media.tc_2;

import io.bidmachine.media3.common.util.Util;

import app.core3.Logger2;
import media.DrmLicenseRequest;
import media.MediaCallback;
import media.MediaTarget;
import app.player.PlayerListener;
import app.player.RemotePlayerPresenter;

/**
 * Action is the last constructor parameter. Action 0 forwards three operands, action 1 records the
 * remote player's duration, and any other value calls Util.a.
 */
public final class MediaTask implements Runnable {

    public final int action;
    public final Object target;
    public final Object argument;
    public final Object extra;

    public MediaTask(Object target, Object argument, Object extra, int action) {
        this.action = action;
        this.target = target;
        this.argument = argument;
        this.extra = extra;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0:
                tc_2.a((C0) target, (tc_2) argument, (InMobiAdRequestStatus) extra);
                return;
            case 1: {
                RemotePlayerPresenter presenter = (RemotePlayerPresenter) target;
                Long milliseconds = (Long) argument;
                PlayerListener.DurationCallback callback = (PlayerListener.DurationCallback) extra;

                Logger2 logger = RemotePlayerPresenter.logger;
                // Unboxing throws NullPointerException if the argument is null.
                long duration = milliseconds;
                String message = "getDuration:" + duration;
                logger.info(message);

                presenter.duration = duration;
                // Only a positive duration overwrites lastPosition. For example, 90000 sets both
                // fields to 90000, while 0 updates duration alone.
                if (duration > 0L) {
                    presenter.lastPosition = duration;
                }
                // The callback is optional and, when given, always receives true.
                if (callback != null) {
                    callback.onResult(duration, true);
                    return;
                }
                return;
            }
            default:
                Util.a((MediaTarget) target, (DrmLicenseRequest) argument, (MediaCallback) extra);
                return;
        }
    }
}
