/*
 * Formats an ARGB color int as an rgba() string with integer channels and alpha as a fraction.
 */
package app.ui.listener2;

import android.graphics.Color;

import java.util.Locale;

import app.player.util.PlatformUtil;

@Deprecated
public final class ColorStrings {

    public static String toRgbaString(int color) {
        Locale locale = Locale.US;
        Object[] args = new Object[]{
                Color.red(color),
                Color.green(color),
                Color.blue(color),
                Color.alpha(color) / 255.0};
        int sdk = PlatformUtil.SDK_INT;
        // For 0x80FF0000, alpha is 128 / 255.0 = 0.50196, printed as rgba(255,0,0,0.502);
        // Locale.US keeps the decimal point a dot.
        return String.format(locale, "rgba(%d,%d,%d,%.3f)", args);
    }
}
