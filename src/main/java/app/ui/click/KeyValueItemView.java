package app.ui.click;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.widget.TextView;

import browser.web.file.ora.R;

/**
 * Display-only row with view id 0. The setters only store values, which reach the views on the
 * next bind.
 */
public final class KeyValueItemView extends ThinkItemView {
    public int keyTextColor = 0;
    public String key;
    public String value;
    public int valueTextColor = 0;
    public float valueTextSize = 0.0f;
    public boolean valueTextBold = false;

    public KeyValueItemView(Context context, String str, String str2) {
        super(context, 0);
        this.key = str;
        this.value = str2;
    }

    @Override // app.ui.click.ThinkItemView
    public final void bind() {
        super.bind();
        TextView textView = (TextView) findViewById(R.id.th_tv_list_item_text_key);
        textView.setText(this.key);
        int i = this.keyTextColor;
        // 0 means keep the layout's colour, so a colour value of 0 cannot be applied.
        if (i != 0) {
            textView.setTextColor(i);
        }
        TextView textView2 = (TextView) findViewById(R.id.th_tv_list_item_text_value);
        textView2.setText(this.value);
        int i2 = this.valueTextColor;
        if (i2 != 0) {
            textView2.setTextColor(i2);
        }
        float f = this.valueTextSize;
        // A size of 0 keeps the layout's size.
        if (f != 0.0f) {
            textView2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, f);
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

    public void setKey(String str) {
        this.key = str;
    }

    public void setKeyTextColor(int i) {
        this.keyTextColor = i;
    }

    public void setValue(String str) {
        this.value = str;
    }

    public void setValueTextBold(boolean z) {
        this.valueTextBold = z;
    }

    public void setValueTextColor(int i) {
        this.valueTextColor = i;
    }

    public void setValueTextSizeInDip(float f) {
        this.valueTextSize = f;
    }
}
