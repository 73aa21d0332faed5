/*
 * Groups three unrelated platform calls: building a bitmap with an explicit color space and alpha
 * flag, seeking a media player forward to the next sync frame, and setting a seek bar's minimum.
 */
package app.compat.util;

import android.graphics.Bitmap;
import android.graphics.ColorSpace;
import android.media.MediaPlayer;

import androidx.appcompat.widget.AppCompatSeekBar;

public final class MediaCompat
{

    public static Bitmap createBitmap(int width, int height, Bitmap.Config config, boolean hasAlpha, ColorSpace colorSpace) {
        return Bitmap.createBitmap(null, width, height, config, hasAlpha, colorSpace);
    }

    public static void seekToNextSync(MediaPlayer player, long msec) {
        player.seekTo(msec, MediaPlayer.SEEK_NEXT_SYNC);
    }
    public static void setMinProgress(AppCompatSeekBar seekBar)
    {
        // The minimum is fixed at 50, so the bar's range starts there rather than at 0.
        seekBar.setMin(50);
    }

}
