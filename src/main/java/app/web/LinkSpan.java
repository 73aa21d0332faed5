/*
 * Clickable span that colors its text, forwards clicks, then resets the selection in its own text.
 */
package app.web;

import android.text.Selection;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import app.ui.listener.GeneralActionClickListener;

public final class LinkSpan extends ClickableSpan {
    public final int linkColor;
    public final View.OnClickListener listener;
    public final SpannableString text;

    public LinkSpan(GeneralActionClickListener listener, SpannableString text, int linkColor) {
        this.listener = listener;
        this.text = text;
        this.linkColor = linkColor;
    }

    public void onClick(View view) {
        if (this.listener != null) {
            this.listener.onClick(view);
        }
        // Collapses the selection to a cursor at offset 0 so the tapped link does not stay
        // highlighted after the click.
        Selection.setSelection(this.text, 0);
    }

    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setColor(this.linkColor);
    }
}
