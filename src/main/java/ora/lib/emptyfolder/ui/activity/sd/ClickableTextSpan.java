/*
 * Link span that forwards taps to a supplied click listener and draws its text in the app's
 * clickable-span colour, resolved through the owning link's context.
 */
package ora.lib.emptyfolder.ui.activity.sd;

import android.text.Selection;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import app.dispatch2.DelegatingClickListener;
import compat.ColorResolver;

import browser.web.file.ora.R;

public final class ClickableTextSpan extends ClickableSpan {
    public final SpannableString spannable;
    public final RequireDocumentApiForSDCardActivity.DocumentApiFolderLink widget;
    public final View.OnClickListener listener;

    public ClickableTextSpan(RequireDocumentApiForSDCardActivity.DocumentApiFolderLink documentApiFolderLink, DelegatingClickListener delegatingClickListener, SpannableString spannableString) {
        this.spannable = spannableString;
        this.widget = documentApiFolderLink;
        this.listener = delegatingClickListener;
    }

    @Override
    public void onClick(View view) {
        this.listener.onClick(view);

        // Moves the selection to index 0 after the tap, collapsing any highlight the click left on
        // the text.
        Selection.setSelection(this.spannable, 0);
    }

    @Override
    public void updateDrawState(@NonNull TextPaint textPaint) {
        super.updateDrawState(textPaint);
        // super.updateDrawState applies the default link styling, including the underline, first;
        // only the colour is replaced here.
        textPaint.setColor(ColorResolver.getColor(widget.getContext(), R.color.th_clickable_span));
    }
}
