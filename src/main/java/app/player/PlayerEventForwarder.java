package app.player;

import castcore.PositionListener;
import app.media3.TaskRunnable;

/**
 * The fields are untyped: as a PositionListener they are the presenter and a BoolCallback.
 */
public final class PlayerEventForwarder implements PositionListener {

    private final Object first;
    private final Object second;

    public PlayerEventForwarder(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onResult(Object result) {
        final RemotePlayerPresenter owner = (RemotePlayerPresenter) first;
        final PlayerListener.BoolCallback callback = (PlayerListener.BoolCallback) second;
        // The result must be a Boolean, and the callback is reached through the owner's handler.
        final Boolean resultValue = (Boolean) result;
        owner.handler.post(new TaskRunnable(4, resultValue, callback));
    }

    // invoke (a media3 analytics-collector event) was the SDK's own and no app code creates it.
}
