/*
 * Shows a selectable row with a title and a check mark. When unchecked, the mark is made INVISIBLE
 * rather than GONE, so the row layout stays the same. SingleChoiceAdapter sets the check state
 * each time it binds the row.
 */
package app.ui.click;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import browser.web.file.ora.R;

public final class SelectionItemView extends ThinkItemView {
    public final ImageView checkView;
    public String titleText;
    public final TextView titleView;

    public SelectionItemView(Context context, int id, String title) {
        super(context, id);
        this.titleText = title;
        // These views are looked up after the superclass constructor has inflated getLayout, so
        // they exist at this point.
        this.titleView = findViewById(R.id.th_tv_list_item_text);
        this.checkView = findViewById(R.id.th_iv_checked);
        this.checkView.setColorFilter(-6382439);
    }

    @Override // app.ui.click.ThinkItemView
    public final void bind() {
        super.bind();
        this.titleView.setText(this.titleText);
        setBackgroundResource(R.drawable.th_bg_ripple_select);
    }

    @Override // app.ui.click.ThinkItemView
    public int getLayout() {
        return R.layout.th_thinklist_item_view_text_selection;
    }

    public void setCheckColorFilter(int color) {
        this.checkView.setColorFilter(color);
    }

    public void setChecked(boolean checked) {
        int visibility = checked ? View.VISIBLE : View.INVISIBLE;
        this.checkView.setVisibility(visibility);
    }

    /**
     * Unlike the title given to the constructor, this updates the visible text at once, without
     * waiting for bind.
     */
    public void setTitleText(String title) {
        this.titleText = title;
        this.titleView.setText(title);
    }
}
