// Stand-in for the BidMachine SDK's copy of a media3 codec internal: no ad video is ever decoded.
package io.bidmachine.media3.exoplayer.mediacodec;

public final class e_2 {
    public static void a(e_2 owner) {
    }
}
