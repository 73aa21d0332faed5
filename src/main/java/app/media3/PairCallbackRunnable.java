package app.media3;

import android.util.Pair;

import com.google.android.exoplayer2.source.MediaSource;

public final class PairCallbackRunnable implements Runnable {
    public final MediaSourceRegistry.ForwardingEventListener owner;
    public final Pair pair;
    public final int index;

    public PairCallbackRunnable(MediaSourceRegistry.ForwardingEventListener listener, Pair pair, int i) {
        this.owner = listener;
        this.pair = pair;
        this.index = i;
    }

    @Override
    public void run() {
        // pair supplies the Integer (first) and period id (second); index (the DRM session state)
        // is passed through unchanged as the third argument.
        this.owner.outer.eventListener.onDrmSessionAcquired((Integer) this.pair.first, (MediaSource.MediaPeriodId) this.pair.second, this.index);
    }
}
