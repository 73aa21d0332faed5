// Stand-in for the BidMachine SDK's copy of media3: no ad video ever plays, so these are never reached.
package io.bidmachine.media3.exoplayer.source;

public interface MediaSourceEventListener {
    class EventDispatcher {
        public static void a(EventDispatcher dispatcher, MediaSourceEventListener listener, LoadEventInfo info, MediaLoadData data) {
        }

        public static void d(EventDispatcher dispatcher, MediaSourceEventListener listener, MediaSource.MediaPeriodId periodId, MediaLoadData data) {
        }

        public static void f(EventDispatcher dispatcher, MediaSourceEventListener listener, LoadEventInfo info, MediaLoadData data) {
        }
    }
}
