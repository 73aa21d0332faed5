package app.player;

import io.bidmachine.media3.common.util.ListenerSet;
import io.bidmachine.media3.exoplayer.DecoderCounters;
import io.bidmachine.media3.exoplayer.analytics.AnalyticsListener;
import io.bidmachine.media3.exoplayer.analytics.DefaultAnalyticsCollector;

import castcore.PositionListener;
import app.media3.TaskRunnable;

/**
 * Serves two roles, so the fields are untyped. As a PositionListener they are the presenter and a
 * BoolCallback; as a ListenerSet.Event they are an EventTime and DecoderCounters.
 */
public final class PlayerEventForwarder implements PositionListener, ListenerSet.Event {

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

    @Override
    public final void invoke(Object listener) {
        DefaultAnalyticsCollector.I((AnalyticsListener.EventTime) first, (DecoderCounters) second, (AnalyticsListener) listener);
    }
}
