// Stand-in for the BidMachine SDK's copy of the media3 media source: no ad video ever plays.
package io.bidmachine.media3.exoplayer.source;

public interface MediaSource {
    final class MediaPeriodId {
    }
}
