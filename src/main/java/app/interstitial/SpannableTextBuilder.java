package app.interstitial;

import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.widget.TextView;

/**
 * Builds styled text piece by piece: each append starts a piece, and the size and bold set after
 * it apply to that piece. create() gives the text, apply() puts it on the TextView.
 */
public final class SpannableTextBuilder {
    public final TextView textView;
    private final SpannableStringBuilder text = new SpannableStringBuilder();
    private CharSequence piece;
    private int fontSizeSp = -1;
    /** Makes the current piece bold. */
    public boolean bold;
    /** Colour of the current piece; 0 keeps the TextView's own. */
    public int color;

    private SpannableTextBuilder(TextView textView) {
        this.textView = textView;
    }

    public static SpannableTextBuilder with(TextView textView) {
        return new SpannableTextBuilder(textView);
    }

    public static SpannableTextBuilder create(TextView textView) {
        return new SpannableTextBuilder(textView);
    }

    public SpannableTextBuilder append(CharSequence s) {
        flush();
        piece = s;
        return this;
    }

    /** Size of the current piece, in sp. */
    public SpannableTextBuilder setFontSize(int sizeSp) {
        fontSizeSp = sizeSp;
        return this;
    }

    public SpannableTextBuilder setTextSize(int sizeSp) {
        return setFontSize(sizeSp);
    }

    public CharSequence create() {
        flush();
        return text;
    }

    public CharSequence build() {
        return create();
    }

    public void apply() {
        textView.setText(create());
    }

    private void flush() {
        if (piece == null) {
            return;
        }
        int start = text.length();
        text.append(piece);
        int end = text.length();
        if (fontSizeSp > 0) {
            text.setSpan(new AbsoluteSizeSpan(fontSizeSp, true), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (bold) {
            text.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (color != 0) {
            text.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        piece = null;
        fontSizeSp = -1;
        bold = false;
        color = 0;
    }
}
