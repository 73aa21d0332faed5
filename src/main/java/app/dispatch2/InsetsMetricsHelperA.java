package app.dispatch2;

import android.media.metrics.PlaybackMetrics;
import android.view.RoundedCorner;
import android.view.WindowInsets;

import androidx.annotation.RequiresApi;

/**
 * {@link WindowInsets} 与 {@link PlaybackMetrics.Builder} 的工具类。
 */
public final class InsetsMetricsHelperA {

    /**
     * Sets the duration of the media.
     *
     * @param builder The builder used to build the {@link PlaybackMetrics}.
     * @param durationMillis The duration of the media in milliseconds.
     */
    @RequiresApi(31)
    public static void setMediaDuration(final PlaybackMetrics.Builder builder, final long durationMillis) {
        // The duration is in milliseconds. PlaybackMetrics exists only from API 31.
        builder.setMediaDurationMillis(durationMillis);
    }

    /**
     * 获取左下角的圆角。
     *
     * @param windowInsets WindowInsets
     *
     * @return 左下角圆角
     */
    @RequiresApi(31)
    public static RoundedCorner getBottomLeftRoundedCorner(final WindowInsets windowInsets) {
        // Returns null when the display has no rounded corner at that position.
        return windowInsets.getRoundedCorner(RoundedCorner.POSITION_BOTTOM_LEFT);
    }
}
