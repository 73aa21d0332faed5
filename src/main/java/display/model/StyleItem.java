package display.model;

import android.graphics.Color;

import app.cleaner.result.ClickListener;

/**
 * Mutable display settings. selected starts false and textColor starts as Color.BLACK.
 */
public final class StyleItem extends BaseItem {

    public String title;
    public int width;
    public int height;
    public int lineCount;
    public String fontName;
    public boolean visible;
    public String subtitle;
    public boolean selected = false;
    public int textColor = Color.BLACK;
    public int gravity;
    public ClickListener background;
}
