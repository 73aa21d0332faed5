/*
 * Replays one load-error event onto the event listener of the outer registry, carrying all the
 * event data captured when the error happened. The pair holds the window index first and the media
 * period id second, and both are unpacked at run time.
 */
package app.media3;

import android.util.Pair;

import com.google.android.exoplayer2.source.LoadEventInfo;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.MediaSourceEventListener;

import java.io.IOException;

public final class LoadErrorTask implements Runnable {

  public final MediaSourceRegistry.ForwardingEventListener owner;
  public final Pair<Integer, MediaSource.MediaPeriodId> eventInfo;
  public final LoadEventInfo loadEventInfo;
  public final MediaLoadData mediaLoadData;
  public final IOException error;
  public final boolean wasCanceled;

  public LoadErrorTask(
      MediaSourceRegistry.ForwardingEventListener owner,
      Pair<Integer, MediaSource.MediaPeriodId> eventInfo,
      LoadEventInfo loadEventInfo,
      MediaLoadData mediaLoadData,
      IOException error,
      boolean wasCanceled) {
    this.owner = owner;
    this.eventInfo = eventInfo;
    this.loadEventInfo = loadEventInfo;
    this.mediaLoadData = mediaLoadData;
    this.error = error;
    this.wasCanceled = wasCanceled;
  }

  @Override
  public final void run() {
    LoadEventInfo loadEventInfo = this.loadEventInfo;
    MediaLoadData mediaLoadData = this.mediaLoadData;
    IOException error = this.error;
    boolean wasCanceled = this.wasCanceled;
    // The listener is looked up when the task runs, not at construction, so the listener current
    // at delivery time gets the event.
    MediaSourceEventListener eventListener = owner.outer.eventListener;
    Pair eventInfo = this.eventInfo;
    eventListener.onLoadError(
        (Integer) eventInfo.first, (MediaSource.MediaPeriodId) eventInfo.second, loadEventInfo, mediaLoadData, error, wasCanceled);
  }
}
