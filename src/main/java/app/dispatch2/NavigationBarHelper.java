/*
 * Static API 30 wrappers for window insets. One clears only the light-navigation-bar appearance
 * bit through a WindowInsetsController, and the other reads the system gesture insets from a
 * WindowInsets.
 */
package app.dispatch2;

import android.graphics.Insets;
import android.view.WindowInsets;
import android.view.WindowInsetsController;

import androidx.annotation.RequiresApi;

/**
 * {@link android.view.WindowInsetsController} 与 {@link WindowInsets} 的工具类。
 */
public final class NavigationBarHelper {

    /**
     * 清除导航栏的浅色外观标志。
     *
     * @param windowInsetsController WindowInsetsController
     */
    @RequiresApi(30)
    public static void setLightNavigationBars(final android.view.WindowInsetsController windowInsetsController) {
        // An appearance of 0 with this single bit as the mask clears that bit and leaves all other
        // appearance flags as they were.
        windowInsetsController.setSystemBarsAppearance(
                0,
                WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS
        );
    }

    /**
     * 返回系统手势区域的 insets。
     *
     * @param windowInsets WindowInsets
     *
     * @return 系统手势区域的 insets
     */
    @RequiresApi(30)
    public static Insets getNavigationBarInsets(final android.view.WindowInsets windowInsets) {
        // The result holds the gesture insets, not the navigation bar insets.
        return windowInsets.getInsets(android.view.WindowInsets.Type.systemGestures());
    }
}
