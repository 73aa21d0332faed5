// Stand-in for BidMachine's copy of media3: its player never starts, so nothing watches requirements.
package io.bidmachine.media3.exoplayer.scheduler;

public final class RequirementsWatcher {
    public static final class c_2 {
        public static void b(c_2 target) {
        }
    }
}
