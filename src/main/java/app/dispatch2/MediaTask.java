/*
 * Runnable that holds a target, an argument and an extra value for one run and acts only for code
 * 1; every other code returns without touching them.
 */
package app.dispatch2;

import app.core3.Logger2;
import app.player.PlayerListener;
import app.player.RemotePlayerPresenter;

/**
 * Action is the last constructor parameter. Action 1 records the remote player's duration.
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
            // 0 (InMobi ad request status) and the default (media3 DRM license request) were SDK internals that no app code creates.
            case 1: {
                RemotePlayerPresenter presenter = (RemotePlayerPresenter) target;
                Long milliseconds = (Long) argument;
                @SuppressWarnings("unchecked")
                PlayerListener.ResultCallback2<Long> callback = (PlayerListener.ResultCallback2<Long>) extra;

                Logger2 logger = RemotePlayerPresenter.logger;
                // Unboxing throws NullPointerException when the argument is null, before anything
                // is logged.
                long duration = milliseconds;
                String message = "getDuration:" + duration;
                logger.info(message);

                presenter.duration = duration;
                // lastPosition follows only positive durations: 90000 sets both fields to 90000,
                // while 0 or a negative value updates duration and keeps the old last position.
                if (duration > 0L) {
                    presenter.lastPosition = duration;
                }
                if (callback != null) {
                    // The callback always gets true as its flag, whatever the duration.
                    callback.onResult(duration, true);
                    return;
                }
                return;
            }
            default:
                return;
        }
    }
}
