/*
 * Binds selector parameters and an int array of track indexes. create, the track-info factory
 * contract, forwards them together with its own three arguments to the static
 * DefaultTrackSelector.d and returns that list. Its listener-set invoke only casts the listener.
 */
package app.playback.glue;

import io.bidmachine.media3.common.TrackGroup;
import io.bidmachine.media3.exoplayer.trackselection.DefaultTrackSelector;

import java.util.List;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.util.ListenerSet;

public final class TrackInfoFactory implements ListenerSet.Event, DefaultTrackSelector.TrackInfo.Factory {
    public final Object parameters;
    public final Object trackIndexes;

    public TrackInfoFactory(Object parameters, Object trackIndexes) {
        this.parameters = parameters;
        this.trackIndexes = trackIndexes;
    }

    @Override
    public List create(int length, TrackGroup trackGroup, int[] index) {
        // Both stored values are cast on every call: parameters must be
        // DefaultTrackSelector.Parameters and trackIndexes an int[].
        return DefaultTrackSelector.d((DefaultTrackSelector.Parameters)this.parameters, (int[])this.trackIndexes,
                length, trackGroup, index);
    }

    public final void invoke(Object o) {
        ((AnalyticsListener)o).getClass();
    }
}
