/*
 * Holds one public static array of four fixed int values for other code to read.
 */
package app.ui.click;

public final class ThemeAttrs {
    public static final int[] themeAttrs = {2130968946, 2130968947, 2130968956, 2130968957};
}
