package app.dispatch2;

import android.graphics.Insets;
import android.view.WindowInsets;

import androidx.annotation.RequiresApi;

/**
 * {@link android.view.WindowInsetsController} 与 {@link WindowInsets} 的工具类。
 */
public final class SystemBarsHelper {

    /**
     * 以 appearance 与 mask 均为 0 调用 {@code setSystemBarsAppearance}。
     *
     * @param windowInsetsController WindowInsetsController
     */
    @RequiresApi(30)
    public static void clearSystemBarsAppearance(
            final android.view.WindowInsetsController windowInsetsController
    ) {
        int appearance = 0;
        int appearanceMask = 0;

        // Only bits present in the mask are updated, so with a mask of 0 the current appearance
        // flags keep their values.
        windowInsetsController.setSystemBarsAppearance(appearance, appearanceMask);
    }

    /**
     * 返回导航栏的 insets。
     *
     * @param windowInsets WindowInsets
     *
     * @return 导航栏的 insets
     */
    @RequiresApi(30)
    public static Insets getSystemBarInsets(final android.view.WindowInsets windowInsets) {
        // Only navigation-bar insets are in the result; status bars and cutouts are excluded.
        return windowInsets.getInsets(WindowInsets.Type.navigationBars());
    }
}
