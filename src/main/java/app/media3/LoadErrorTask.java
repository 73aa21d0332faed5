package app.media3;

import android.util.Pair;

import app.source.LoadEventInfo;
import app.source.MediaLoadData;
import app.source.MediaSource;
import app.source.SourceEventListener;

import java.io.IOException;

public final class LoadErrorTask implements Runnable {

  public final MediaSourceRegistry.ForwardingEventListener owner;
  public final Pair<Integer, MediaSource.PeriodId> eventInfo;
  public final LoadEventInfo loadEventInfo;
  public final MediaLoadData mediaLoadData;
  public final IOException error;
  public final boolean wasCanceled;

  /**
   * The pair holds the window index first and the period id second. All values are captured when
   * the task is built and delivered unchanged when it runs.
   */
  public LoadErrorTask(
      MediaSourceRegistry.ForwardingEventListener owner,
      Pair<Integer, MediaSource.PeriodId> eventInfo,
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
    SourceEventListener eventListener = owner.outer.eventListener;
    Pair eventInfo = this.eventInfo;
    // wasCanceled is forwarded as given, so the listener can tell a canceled load apart from a
    // failed one.
    eventListener.onLoadError(
        (Integer) eventInfo.first, (MediaSource.PeriodId) eventInfo.second, loadEventInfo, mediaLoadData, error, wasCanceled);
  }
}
