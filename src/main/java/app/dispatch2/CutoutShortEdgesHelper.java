package app.dispatch2;

import android.view.WindowManager;

import androidx.annotation.RequiresApi;

/**
 * {@link android.view.WindowManager.LayoutParams} 的工具类，
 * 设置 {@code layoutInDisplayCutoutMode} 属性。
 */
public final class CutoutShortEdgesHelper {

    /**
     * 仅在刘海位于窗口短边时将布局延伸至刘海区域。
     *
     * @param layoutParams 布局参数
     */
    @RequiresApi(28)
    public static void setCutoutModeShortEdges(final WindowManager.LayoutParams layoutParams) {
        // SHORT_EDGES and the layoutInDisplayCutoutMode field exist from API 28, so callers must
        // guard with an SDK check.
        layoutParams.layoutInDisplayCutoutMode =
                WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
    }
}
