package ads.admob;

import android.os.Handler;

import callbacks.PositionCallback;
import app.dispatch2.MediaTask;
import app.player.PlayerListener;
import app.player.RemotePlayerPresenter;


/**
 * As a position callback the fields are the presenter and the result callback.
 */
public final class DecoderCountersEventInvoker implements PositionCallback {

    public final Object analyticsCollector;
    public final Object decoderCounters;

    public DecoderCountersEventInvoker(Object analyticsCollector, Object decoderCounters) {
        this.analyticsCollector = analyticsCollector;
        this.decoderCounters = decoderCounters;
    }

    // invoke (media3 decoder counters analytics event) was an SDK internal that no app code creates.

    @Override
    public void onPosition(Object position) {
        RemotePlayerPresenter outer = (RemotePlayerPresenter) this.analyticsCollector;
        PlayerListener.ResultCallback2 resultCallback = (PlayerListener.ResultCallback2) this.decoderCounters;
        Long pos = (Long) position;
        Handler handler = outer.handler;
        // The position is handed to the presenter's handler, so the result callback runs on that
        // handler's thread, not on the caller's.
        handler.post(new MediaTask(outer, pos, resultCallback, 1));
    }
}
