package app.dispatch2;

import android.media.metrics.PlaybackMetrics;
import android.view.RoundedCorner;
import android.view.WindowInsets;

import androidx.annotation.RequiresApi;

/**
 * {@link WindowInsets} 与 {@link PlaybackMetrics.Builder} 的工具类。
 */
public final class InsetsMetricsHelperB {

    /**
     * 设置播放类型。
     *
     * @param builder The builder used to build the {@link PlaybackMetrics}.
     * @param playbackType 播放类型
     */
    @RequiresApi(31)
    public static void setPlaybackType(final PlaybackMetrics.Builder builder, final int playbackType) {
        // playbackType is expected to be one of the PlaybackMetrics PLAYBACK_TYPE_ constants.
        builder.setPlaybackType(playbackType);
    }

    /**
     * 获取右下角的圆角。
     *
     * @param windowInsets WindowInsets
     *
     * @return 右下角圆角
     */
    @RequiresApi(31)
    public static RoundedCorner getBottomRightRoundedCorner(final WindowInsets windowInsets) {
        // Returns null when the display has no rounded corner at that position.
        return windowInsets.getRoundedCorner(RoundedCorner.POSITION_BOTTOM_RIGHT);
    }
}
