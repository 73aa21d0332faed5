package app.dialog;

import android.content.Context;
import android.text.Selection;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import browser.web.file.ora.R;

import compat.ColorResolver;
import app.uiutil.ResourceUtils;

/**
 * Clickable span in a ConfigFragment text, colored from the fragment's theme.
 */
public final class LinkSpan
        extends ClickableSpan {

    public final ConfigFragment host;

    public final SpannableString text;

    public LinkSpan(ConfigFragment owner, SpannableString spannableString2) {
        this.host = owner;
        this.text = spannableString2;
    }

    @Override
    public final void onClick(View widget) {
        if (this.host.listener != null) {
            String tag = host.params.linkTarget;
        }
        // Collapses the selection to the start, so the tapped link does not stay highlighted.
        Selection.setSelection(this.text, 0);
    }

    @Override
    public final void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        Context context = this.host.getContext();
        // A detached fragment has no context, so the color set by super stays.
        if (context == null) {
            return;
        }
        // Takes colorThSecondary from the theme, with th_clickable_span as the fallback when the
        // theme lacks it.
        int secondaryColor = ColorResolver.getColor(context, ResourceUtils.getThemeResourceId(R.attr.colorThSecondary, context, R.color.th_clickable_span));
        ds.setColor(secondaryColor);
    }
}
