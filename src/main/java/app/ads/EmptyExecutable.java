package app.ads;

import app.events.ListenerList;
import app.extractor.ContainerExtractor;
import app.extractor.ExtractorProvider;
import app.extractors.StreamExtractor;
import app.playback.glue.PlaybackListener;
import io.bidmachine.Executable;

/**
 * Constructor arguments are ignored and invoke does nothing. createExtractors returns a new
 * single-StreamExtractor array on each call.
 */
public final class EmptyExecutable implements Executable, ExtractorProvider, ListenerList.Event
{

    public EmptyExecutable(int kind, long time, PlaybackListener.EventInfo eventInfo) {
    }

    public EmptyExecutable() {
    }


    /**
     * obj must be an r_2, or the cast throws.
     */
    public void execute(Object obj) {
        ((io.bidmachine.rendering.internal.r_2) (obj)).m();
    }

    public ContainerExtractor[] createExtractors()
    {
        return new ContainerExtractor[]{new StreamExtractor()};
    }

    public void invoke(Object obj) {
    }
}
