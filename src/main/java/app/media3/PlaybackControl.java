package app.media3;

import com.google.android.exoplayer2.Renderer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.upstream.Allocator;

/**
 * The default methods call each other in pairs, so an implementation overrides one method of
 * each pair.
 */
@Deprecated
public interface PlaybackControl {
  void onPrepared();

  /** Forwards to {@link #selectTracks}. */
  @Deprecated
  default void setTracks(Renderer[] renderers, TrackGroupArray trackGroups, TrackSelection[] trackSelections){
    Timeline timeline = Timeline.EMPTY;
    selectTracks(renderers, trackGroups, trackSelections);
  }

  void onReleased();

  void onStopped();

  Allocator getAllocator();

  long getBackBufferDurationUs();

  boolean retainBackBufferFromKeyframe();

  boolean shouldContinueLoading(long bufferedDurationUs, float playbackSpeed);

  /** Forwards to {@link #shouldStartPlayback(long, float, boolean, long)}. */
  @Deprecated
  default boolean shouldStartPlaybackLegacy(
          long playbackPositionUs, float playbackSpeed, boolean rebuffering, long targetLiveOffsetUs) {
    Timeline timeline = Timeline.EMPTY;
    return shouldStartPlayback(
            playbackPositionUs, playbackSpeed, rebuffering, targetLiveOffsetUs);
  }

  /** Forwards to {@link #setTracks}. */
  default void selectTracks(
          Renderer[] renderers, TrackGroupArray trackGroups, TrackSelection[] trackSelections) {
    // Each default calls its partner. An implementation that overrides neither method of a pair
    // recurses until a StackOverflowError is thrown.
    setTracks(renderers, trackGroups, trackSelections);
  }

  /** Forwards to {@link #shouldStartPlaybackLegacy}. */
  default boolean shouldStartPlayback(
          long playbackPositionUs, float playbackSpeed, boolean rebuffering, long targetLiveOffsetUs) {
    // Paired with shouldStartPlaybackLegacy: override one of the two.
    return shouldStartPlaybackLegacy(
            playbackPositionUs, playbackSpeed, rebuffering, targetLiveOffsetUs);
  }

}
