// Stand-in for the BidMachine SDK's copy of the media3 player: no ad video ever plays, so no player is built.
package io.bidmachine.media3.exoplayer;

import android.content.Context;

public interface ExoPlayer {
    final class Builder {
        public static Object k(Context context) {
            return null;
        }
    }
}
