/*
 * Clickable text span that paints its text in a fixed color and forwards clicks to an optional
 * listener.
 */
package app.web;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public final class ClickSpan extends ClickableSpan {
    public final int color;
    public final View.OnClickListener listener;

    public ClickSpan(int color, View.OnClickListener listener) {
        this.listener = listener;
        this.color = color;
    }

    public void onClick(View view) {
        if (this.listener != null) {
            this.listener.onClick(view);
        }
    }

    public void updateDrawState(TextPaint ds) {
        // Base styling runs first, so the fixed color overrides its link color.
        super.updateDrawState(ds);
        ds.setColor(this.color);
    }
}
