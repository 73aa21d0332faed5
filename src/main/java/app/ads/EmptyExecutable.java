/*
 * Lets one object act as a bidmachine Executable, an ExoPlayer extractor factory and a
 * listener-set event; only execute and createExtractors do any work.
 */
package app.ads;

import com.google.android.exoplayer2.util.ListenerSet;
import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.extractor.ts.TsExtractor;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import io.bidmachine.Executable;

/**
 * Constructor arguments are ignored and invoke does nothing. createExtractors returns a new
 * single-TsExtractor array on each call.
 */
public final class EmptyExecutable implements Executable, ExtractorsFactory, ListenerSet.Event
{

    public EmptyExecutable(int kind, long time, AnalyticsListener.EventTime eventInfo) {
    }

    public EmptyExecutable() {
    }


    /**
     * The argument is cast unchecked to the rendering type before m is called, so any other object
     * throws ClassCastException.
     */
    public void execute(Object obj) {
        ((io.bidmachine.rendering.internal.r_2) (obj)).m();
    }

    public Extractor[] createExtractors()
    {
        // Extractors keep per-stream parse state, hence a new one for each request.
        return new Extractor[]{new TsExtractor()};
    }

    public void invoke(Object obj) {
    }
}
