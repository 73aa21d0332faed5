/*
 * Shows a row with a key text and a value text, applying optional colours, value size and bold
 * only when bound. The setters only store values and bind pushes them into the TextViews, so a
 * change made after binding appears only on the next bind. ThinkItemView.hasClickAction returns
 * false for this class, so these rows get no click listener and no ripple background.
 */
package app.ui.click;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.widget.TextView;

import browser.web.file.ora.R;

public final class KeyValueItemView extends ThinkItemView {
    public int keyTextColor = 0;
    public String key;
    public String value;
    public int valueTextColor = 0;
    public float valueTextSize = 0.0f;
    public boolean valueTextBold = false;

    public KeyValueItemView(Context context, String key, String value) {
        // Passes id 0, so every key-value row has view id 0, and ThinkListAdapter.findById(0)
        // returns the first such row in the list.
        super(context, 0);
        this.key = key;
        this.value = value;
    }

    @Override // app.ui.click.ThinkItemView
    public final void bind() {
        super.bind();
        TextView textView = (TextView) findViewById(R.id.th_tv_list_item_text_key);
        textView.setText(this.key);
        int keyColor = this.keyTextColor;
        // A colour of 0 means unset and keeps the layout's colour, so fully transparent (0) cannot
        // be chosen as a text colour.
        if (keyColor != 0) {
            textView.setTextColor(keyColor);
        }
        TextView textView2 = (TextView) findViewById(R.id.th_tv_list_item_text_value);
        textView2.setText(this.value);
        int valueColor = this.valueTextColor;
        if (valueColor != 0) {
            textView2.setTextColor(valueColor);
        }
        float valueSize = this.valueTextSize;
        // A size of 0 keeps the layout's size.
        if (valueSize != 0.0f) {
            textView2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, valueSize);
        }
        if (this.valueTextBold) {
            // Bold is applied on top of the current typeface. Clearing the flag later
            // does not undo it on a row already bound.
            textView2.setTypeface(textView2.getTypeface(), Typeface.BOLD);
        }
    }

    @Override // app.ui.click.ThinkItemView
    public int getLayout() {
        return R.layout.th_thinklist_item_view_text_key_value;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setKeyTextColor(int color) {
        this.keyTextColor = color;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setValueTextBold(boolean bold) {
        this.valueTextBold = bold;
    }

    public void setValueTextColor(int color) {
        this.valueTextColor = color;
    }

    /**
     * The size is applied with COMPLEX_UNIT_DIP rather than sp, so it does not follow the user's
     * font scale.
     */
    public void setValueTextSizeInDip(float sizeDip) {
        this.valueTextSize = sizeDip;
    }
}
