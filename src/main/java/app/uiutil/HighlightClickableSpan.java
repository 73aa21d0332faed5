package app.uiutil;

import android.text.Spannable;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * A link inside a text: drawn in the highlight colour without underline, a tap goes to the
 * listener.
 */
public final class HighlightClickableSpan extends ClickableSpan {
    public final View.OnClickListener listener;
    public final Spannable text;
    public final int color;

    public HighlightClickableSpan(View.OnClickListener listener, Spannable text, int color) {
        this.listener = listener;
        this.text = text;
        this.color = color;
    }

    @Override
    public void onClick(View widget) {
        if (listener != null) {
            listener.onClick(widget);
        }
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        paint.setColor(color);
        paint.setUnderlineText(false);
    }
}
