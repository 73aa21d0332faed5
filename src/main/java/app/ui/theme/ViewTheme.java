/*
 * Holds the colours, font family names and background drawable id that TitleSubtitleView reads
 * when it creates its text views. createDefault gives a white title in "sans-serif-light" and a
 * white subtitle at alpha 150 of 255 in "sans-serif".
 */
package app.ui.theme;

import android.content.Context;
import android.graphics.Color;

import compat.ColorResolver;
import browser.web.file.ora.R;

public final class ViewTheme {
    public int background;
    public String subtitleFont;
    public boolean titleBold;
    public String titleFont;
    public int subtitleColor;
    public int titleColor;

    public static ViewTheme createDefault(Context context) {
        ViewTheme theme = new ViewTheme();
        theme.titleColor = ColorResolver.getColor(context, R.color.white);
        theme.titleFont = "sans-serif-light";
        theme.titleBold = true;
        theme.subtitleColor = Color.argb(150, 255, 255, 255);
        theme.subtitleFont = "sans-serif";
        theme.background = R.drawable.th_bg_dialpad_cell_default_select;
        return theme;
    }
}
