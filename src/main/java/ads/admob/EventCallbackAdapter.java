package ads.admob;

import app.player.PlayerListener;
import app.player.RemotePlayerPresenter;
import io.bidmachine.ads.networks.gam_dynamic.InternalAd;
import io.bidmachine.media3.common.util.ListenerSet;
import io.bidmachine.media3.exoplayer.analytics.AnalyticsListener;
import io.bidmachine.media3.exoplayer.analytics.DefaultAnalyticsCollector;
import io.bidmachine.media3.exoplayer.source.MediaLoadData;
import io.bidmachine.utils.lazy.LazyValue;
import castcore.PositionListener;
import runnable.BoolResultRunnable;

// Forwards callbacks of several listener types using the two captured values.
public final class EventCallbackAdapter implements ListenerSet.Event, LazyValue, PositionListener {
    /**
     * The meaning of owner and data depends on the interface called, and each method casts both to
     * its own types.
     */
    public final Object owner;
    public final Object data;

    public EventCallbackAdapter(Object owner, Object data) {
        this.owner = owner;
        this.data = data;
    }

    @Override
    public Object get() {
        return io.bidmachine.ads.networks.gam_dynamic.b_2.a((io.bidmachine.ads.networks.gam_dynamic.b_2) owner, (InternalAd) data);
    }

    @Override
    public void invoke(Object object) {
        AnalyticsListener.EventTime eventTime = (AnalyticsListener.EventTime) owner;
        MediaLoadData mediaLoadData = (MediaLoadData) data;
        // object is the listener that ListenerSet is notifying.
        DefaultAnalyticsCollector.M(eventTime, mediaLoadData, (AnalyticsListener) object);
    }

    @Override
    public void onValue(Object value) {
        RemotePlayerPresenter presenter = (RemotePlayerPresenter) this.owner;
        PlayerListener.BoolCallback callback = (PlayerListener.BoolCallback) this.data;
        Boolean result = (Boolean) value;
        // The result is posted to the presenter's handler, so the callback runs on that handler's
        // thread, not the caller's.
        presenter.handler.post(new BoolResultRunnable(presenter, result, callback, 1));
    }
}
