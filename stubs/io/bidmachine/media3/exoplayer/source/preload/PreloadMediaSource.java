// Stand-in for the BidMachine SDK's copy of the media3 preload source: no ad video is ever preloaded.
package io.bidmachine.media3.exoplayer.source.preload;

public final class PreloadMediaSource {
    public static void b(PreloadMediaSource source) {
    }
}
