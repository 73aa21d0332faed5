package ads.admob;

import android.os.Handler;

import callbacks.PositionCallback;
import app.dispatch2.MediaTask;
import app.player.PlayerListener;
import app.player.RemotePlayerPresenter;

import io.bidmachine.media3.common.util.ListenerSet;
import io.bidmachine.media3.exoplayer.DecoderCounters;
import io.bidmachine.media3.exoplayer.analytics.AnalyticsListener;
import io.bidmachine.media3.exoplayer.analytics.DefaultAnalyticsCollector;

/**
 * As a listener-set event the fields are the event time and the decoder counters. As a position
 * callback they are the presenter and the result callback.
 */
public final class DecoderCountersEventInvoker implements PositionCallback, ListenerSet.Event {

    public final Object analyticsCollector;
    public final Object decoderCounters;

    public DecoderCountersEventInvoker(Object analyticsCollector, Object decoderCounters) {
        this.analyticsCollector = analyticsCollector;
        this.decoderCounters = decoderCounters;
    }

    @Override
    public void invoke(Object listener) {
        DefaultAnalyticsCollector.s((AnalyticsListener.EventTime) this.analyticsCollector, (DecoderCounters) this.decoderCounters, (AnalyticsListener) listener);
    }

    @Override
    public void onPosition(Object position) {
        RemotePlayerPresenter outer = (RemotePlayerPresenter) this.analyticsCollector;
        PlayerListener.DurationCallback resultCallback = (PlayerListener.DurationCallback) this.decoderCounters;
        Long pos = (Long) position;
        Handler handler = outer.handler;
        // The position is handed to the presenter's handler, so the result callback runs on that
        // handler's thread, not on the caller's.
        handler.post(new MediaTask(outer, pos, resultCallback, 1));
    }
}
