package app.compat.util;

import android.media.MediaPlayer;

/**
 * Seeks a media player to the sync frame closest to the given time.
 */
public final class MediaSeekCompat
{

    public static void seekToClosestSync(MediaPlayer player, long msec) {
        player.seekTo(msec, MediaPlayer.SEEK_CLOSEST_SYNC);
    }

}
