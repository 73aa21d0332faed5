/*
 * Implements two ListenerSet.Event interfaces so one object can be queued on either kind of
 * listener set; invoke receives the listener. Type 1 delivers nothing, and any other type passes
 * arg1 as the event time, arg2 as the player commands and the listener to
 * DefaultAnalyticsCollector.D.
 */
package ads.admob;

import io.bidmachine.media3.common.Player;
import io.bidmachine.media3.common.util.ListenerSet;
import io.bidmachine.media3.exoplayer.analytics.AnalyticsListener;
import io.bidmachine.media3.exoplayer.analytics.DefaultAnalyticsCollector;

public final class EventInvoker implements com.google.android.exoplayer2.util.ListenerSet.Event, ListenerSet.Event {
    public final int type;
    public final Object arg1;
    public final Object arg2;

    public EventInvoker(int type, Object arg1, Object arg2) {
        this.type = type;
        this.arg1 = arg1;
        this.arg2 = arg2;
    }

    @Override
    public final void invoke(Object obj) {
      switch ( type ){
          case 1:
              // Nothing to deliver to the listener for this event
            break;
          default:
              DefaultAnalyticsCollector.D((AnalyticsListener.EventTime) arg1, (Player.Commands) arg2, (AnalyticsListener) obj);
            break;
      }
    }
}
