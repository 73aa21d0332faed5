package app.compat.util;

import android.app.NotificationChannel;
import android.content.ContentResolver;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;

/**
 * Holds three unrelated helpers: building a notification channel with a fixed id, querying a
 * content resolver with a bundle of query arguments, and seeking a media player to the frame
 * nearest a time.
 */
public final class NotificationCompat
{

    public static NotificationChannel createAvailabilityChannel(String channelDescription) {
        // The channel id and the importance argument of 4 are fixed; only the description comes
        // from the caller.
        return new NotificationChannel("com.google.android.gms.availability", channelDescription, 4);
    }

    public static Cursor queryWithBundle(ContentResolver resolver, Uri uri, String[] projection,
                                         Bundle queryArgs)
    {
        // The trailing null is the cancellation signal, so this query cannot be cancelled once
        // started.
        return resolver.query(uri, projection, queryArgs, null);
    }
    public static void seekToClosest(MediaPlayer player, long msec) {
        // SEEK_CLOSEST may land between sync frames, unlike the sync-based seeks in the other
        // helpers.
        player.seekTo(msec, MediaPlayer.SEEK_CLOSEST);
    }

}
