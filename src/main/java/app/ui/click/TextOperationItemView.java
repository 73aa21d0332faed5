/*
 * Shows a row with a title and an optional value text, big icon, remark image and arrow. Each
 * optional part keeps its layout visibility until its setter gives it content and makes it
 * VISIBLE. Only setArrowVisibility hides a part again, using GONE. The title is stored for bind
 * and is also written at once by setTitleText.
 */
package app.ui.click;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import browser.web.file.ora.R;

public final class TextOperationItemView extends ThinkItemView {
    public final ImageView remarkView;
    public final ImageView arrowView;
    public final ImageView bigIconView;
    public String titleText;
    public final TextView valueView;
    public final TextView titleView;

    public TextOperationItemView(Context context, int id, String title) {
        super(context, id);
        // The views are looked up after the superclass constructor has inflated the layout, so
        // findViewById finds them. The title is only stored here and is shown by bind.
        this.bigIconView = findViewById(R.id.iv_list_item_big_icon);
        this.titleText = title;
        this.titleView = findViewById(R.id.th_tv_list_item_text);
        this.valueView = findViewById(R.id.th_tv_list_item_value);
        this.remarkView = findViewById(R.id.iv_remark);
        this.arrowView = findViewById(R.id.iv_arrow);
    }

    @Override // app.ui.click.ThinkItemView
    public final void bind() {
        super.bind();
        this.titleView.setText(this.titleText);
    }

    @Override // app.ui.click.ThinkItemView
    public int getLayout() {
        return R.layout.th_thinklist_item_view_text_operation;
    }

    /**
     * GONE rather than INVISIBLE, so a hidden arrow frees its space in the row.
     */
    public void setArrowVisibility(boolean visible) {
        int visibility = visible ? View.VISIBLE : View.GONE;
        this.arrowView.setVisibility(visibility);
    }

    public void setBigIcon(int resId) {
        ImageView imageView = this.bigIconView;
        imageView.setImageResource(resId);
        imageView.setVisibility(View.VISIBLE);
    }

    public void setBigIconFilter(int color) {
        this.bigIconView.setColorFilter(color);
    }

    public void setRemarkImageView(int resId) {
        ImageView imageView = this.remarkView;
        imageView.setImageResource(resId);
        imageView.setVisibility(View.VISIBLE);
    }

    public void setTitleText(String title) {
        this.titleText = title;
        this.titleView.setText(title);
    }

    /**
     * Takes a CharSequence, so styled text keeps its spans.
     */
    public void setValue(CharSequence charSequence) {
        TextView textView = this.valueView;
        textView.setText(charSequence);
        textView.setVisibility(View.VISIBLE);
    }

    public void setValueTextColor(int color) {
        this.valueView.setTextColor(color);
    }

    public void setBigIcon(Drawable drawable) {
        ImageView imageView = this.bigIconView;
        imageView.setImageDrawable(drawable);
        imageView.setVisibility(View.VISIBLE);
    }
}
