package nc;

import android.util.Pair;

import com.google.android.exoplayer2.analytics.AnalyticsCollector;
import com.google.android.exoplayer2.source.LoadEventInfo;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.source.MediaSource;

import app.media3.MediaSourceRegistry;

public final class f2_2 implements Runnable {
    public final MediaSourceRegistry.ForwardingEventListener a;
    public final Pair b;
    public final LoadEventInfo c;
    public final MediaLoadData d;

    public f2_2(MediaSourceRegistry.ForwardingEventListener listener, Pair pair, LoadEventInfo event, MediaLoadData data) {
        a = listener;
        this.b = pair;
        this.c = event;
        this.d = data;
    }

    @Override
    public final void run() {
        // The dispatcher is read when run executes, not at construction.
        AnalyticsCollector dispatcher = a.outer.eventListener;
        // The pair must hold an Integer and a MediaSource.MediaPeriodId, or the casts fail.
        // A finished load (SwitchRunnable posts the load start in the same form).
        dispatcher.onLoadCompleted((Integer) b.first, (MediaSource.MediaPeriodId) b.second, c, d);
    }
}
