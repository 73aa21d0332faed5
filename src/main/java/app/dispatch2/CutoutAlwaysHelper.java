package app.dispatch2;

import android.view.WindowManager;

import androidx.annotation.RequiresApi;

/**
 * {@link android.view.WindowManager.LayoutParams} 的工具类，
 * 设置 {@code layoutInDisplayCutoutMode} 属性。
 */
public final class CutoutAlwaysHelper {

    /**
     * 将布局始终延伸到刘海区域。
     *
     * @param layoutParams 布局参数
     */
    @RequiresApi(30)
    public static void setCutoutModeAlways(final WindowManager.LayoutParams layoutParams) {
        // The ALWAYS cutout mode exists from API 30, so callers must check the SDK level before
        // calling.
        layoutParams.layoutInDisplayCutoutMode =
                WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS;
    }
}
