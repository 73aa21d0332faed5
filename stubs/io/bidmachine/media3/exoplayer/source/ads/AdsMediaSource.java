// Stand-in for the BidMachine SDK's copy of the media3 ads media source: no ad video ever plays.
package io.bidmachine.media3.exoplayer.source.ads;

import io.bidmachine.media3.exoplayer.source.MediaSource;

public final class AdsMediaSource {
    public static final class b_2 {
        public static void a(b_2 listener, MediaSource.MediaPeriodId periodId) {
        }
    }

    public interface c_2 {
    }
}
