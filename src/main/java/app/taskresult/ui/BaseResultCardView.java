/*
 * An abstract base card that holds one item for display. Subclasses build their content in bind
 * and free resources in destroy. setData stores the item and makes the card clickable, with a
 * foreground drawable and a CardClickListener, but only when the item has a non-null owner.
 * TaskResultListView calls setData before bind.
 */
package app.taskresult.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.cardview.widget.CardView;

import browser.web.file.ora.R;

import display.model.BaseItem;

import compat.ColorResolver;

import clicks.CardClickListener;

public abstract class BaseResultCardView<T extends BaseItem> extends CardView {
    public T data;

    public abstract void bind();

    public abstract void destroy();

    public T getData() {
        return this.data;
    }

    public void setData(T t) {
        this.data = t;
        // An item without an owner leaves the click state as it was. It does not switch off
        // clickability set by an earlier call.
        if (t != null && t.owner != null) {
            setClickable(true);
            setForeground(ColorResolver.getDrawable(getContext(), R.drawable.bg_cardview_foreground));
            // CardClickListener receives this card and code 2. getData gives access to the stored
            // item.
            setOnClickListener(new CardClickListener(this, 2));
        }
    }

    public BaseResultCardView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }
}
