/*
 * Picks between a renderer's clock and an owned standalone clock. Position comes from the
 * standalone clock while useStandaloneClock is true, which the constructor sets, and from
 * rendererClock otherwise. Callers must therefore set rendererClock before clearing that flag, or
 * getPositionUs throws NullPointerException.
 */
package app.media3;

import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Renderer;
import com.google.android.exoplayer2.util.Clock;
import com.google.android.exoplayer2.util.MediaClock;
import com.google.android.exoplayer2.util.StandaloneMediaClock;

/**
 * A {@link MediaClock} that uses a renderer's {@link MediaClock} when one is set and otherwise
 * its own {@link StandaloneMediaClock}.
 */
@Deprecated
public final class MediaClockWrapper implements MediaClock {

  public interface Host {}

  public final Host host;
  public final StandaloneMediaClock standaloneClock;

  public boolean useStandaloneClock;
  public boolean rendererEnded;
  public MediaClock rendererClock;
  public Renderer stream;

  public MediaClockWrapper(Host host, Clock clock) {
    this.host = host;
    standaloneClock = new StandaloneMediaClock(clock);
    useStandaloneClock = true;
  }

  // MediaClock implementation.

  @Override
  public void setPlaybackParameters(PlaybackParameters playbackParameters) {
    // The renderer clock gets the request first, and the parameters it reports back are copied to
    // the standalone clock, so both agree.
    if (rendererClock != null) {
      rendererClock.setPlaybackParameters(playbackParameters);
      playbackParameters = rendererClock.getPlaybackParameters();
    }
    standaloneClock.setPlaybackParameters(playbackParameters);
  }

  @Override
  public PlaybackParameters getPlaybackParameters() {
    // Unlike position, parameters follow the renderer clock whenever one is set, whatever
    // useStandaloneClock says.
    return rendererClock != null ? rendererClock.getPlaybackParameters() : standaloneClock.getPlaybackParameters();
  }

  @Override
  public long getPositionUs() {
    return useStandaloneClock ? standaloneClock.getPositionUs() : rendererClock.getPositionUs();
  }
}
