// Stand-in for BidMachine's copy of media3's compositing video sink: no ad video ever plays, so no frame work is handed to it.
package io.bidmachine.media3.exoplayer.video;

public final class CompositingVideoSinkProvider {
    public static void a(Runnable command) {
    }
}
