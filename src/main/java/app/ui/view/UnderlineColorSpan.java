/*
 * Clickable text span that draws in a fixed color with underline always on, since the only
 * constructor sets it true.
 */
package app.ui.view;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public class UnderlineColorSpan extends ClickableSpan {
    public final int color;
    public final boolean underline;

    public UnderlineColorSpan(int color) {
        this.color = color;
        this.underline = true;
    }

    @Override
    public final void updateDrawState(TextPaint ds) {
        ds.setColor(this.color);
        ds.setUnderlineText(this.underline);
    }

    /**
     * Clicking does nothing unless a subclass overrides this.
     */
    @Override
    public void onClick(View widget) {
    }
}
