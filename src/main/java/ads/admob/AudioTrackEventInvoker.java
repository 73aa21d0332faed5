/*
 * Holds two untyped values and casts them to the types of whichever interface is called. As a
 * listener-set event, it passes the values as an event time and an audio track config, together
 * with the listener, to DefaultAnalyticsCollector.u. As a lazy value, it passes the same two
 * fields to b_2.d. Values that don't match the interface being called cause a ClassCastException.
 */
package ads.admob;

import io.bidmachine.ads.networks.gam_dynamic.InternalAd;
import io.bidmachine.media3.common.util.ListenerSet;
import io.bidmachine.media3.exoplayer.analytics.AnalyticsListener;
import io.bidmachine.media3.exoplayer.analytics.DefaultAnalyticsCollector;
import io.bidmachine.media3.exoplayer.audio.AudioSink;
import io.bidmachine.utils.lazy.LazyValue;

public final class AudioTrackEventInvoker implements LazyValue, ListenerSet.Event {

    public final Object eventTime;
    public final Object audioTrackConfig;

    public AudioTrackEventInvoker(Object eventTime, Object audioTrackConfig) {
        this.eventTime = eventTime;
        this.audioTrackConfig = audioTrackConfig;
    }

    @Override
    public void invoke(Object listener) {
        DefaultAnalyticsCollector.u((AnalyticsListener.EventTime) this.eventTime, (AudioSink.AudioTrackConfig) this.audioTrackConfig, (AnalyticsListener) listener);
    }

    @Override
    public Object get() {
        // When used as a lazy value, eventTime must hold a b_2 and audioTrackConfig an InternalAd.
        io.bidmachine.ads.networks.gam_dynamic.b_2 item = (io.bidmachine.ads.networks.gam_dynamic.b_2) this.eventTime;
        InternalAd target = (InternalAd) this.audioTrackConfig;
        return io.bidmachine.ads.networks.gam_dynamic.b_2.d(item, target);
    }
}
