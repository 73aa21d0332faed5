// Stand-in for the Google Cast SDK: no cast device is ever found, so nothing is loaded.
package com.google.android.gms.cast;

public class MediaStatus {
    public static final int PLAYER_STATE_IDLE = 1;

    public int getPlayerState() {
        return PLAYER_STATE_IDLE;
    }
}
