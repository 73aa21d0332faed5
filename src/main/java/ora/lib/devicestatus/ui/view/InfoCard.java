/*
 * Shows a card with a title, an icon, an action button and a vertical list of key/value rows. Rows
 * added with an id can later have their value text replaced; the card finds them by searching the
 * rows for a matching tag.
 */
package ora.lib.devicestatus.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import browser.web.file.ora.R;

public class InfoCard extends CardView {
    public final TextView titleView;
    public final ImageView iconView;
    public final ViewGroup itemsLayout;
    public final Button actionButton;

    public InfoCard(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        // Inflating with the card as root attaches the layout's views to the card and returns the
        // card itself, so the lookups below search the card's children.
        View view = LayoutInflater.from(context).inflate(R.layout.view_device_status_info_card, this);
        this.titleView = view.findViewById(R.id.tv_title);
        this.iconView = view.findViewById(R.id.iv_icon);
        this.itemsLayout = (ViewGroup) view.findViewById(R.id.ll_items);
        this.actionButton = view.findViewById(R.id.btn_action);
    }

    // Items added with an id other than -1 can later be changed through updateItemValue.
    public final void addInfoItem(int itemId, String key, String value) {
        // Inflating against itemsLayout without attaching gives the row layout params from that
        // parent; the row is added only after its text and tag are set.
        View itemView = LayoutInflater.from(getContext()).inflate(R.layout.list_item_device_status_info, itemsLayout, false);
        TextView tvValue;
        // For id -1 this Integer tag stays, and updateItemValue skips such rows because the tag is
        // not an ItemTag.
        itemView.setTag(itemId);
        ((TextView) itemView.findViewById(R.id.tv_key)).setText(key);
        tvValue = itemView.findViewById(R.id.tv_value);
        tvValue.setText(value);
        if (itemId != -1) {
            ItemTag itemTag = new ItemTag();
            itemTag.index = itemId;
            itemTag.valueView = tvValue;
            itemView.setTag(itemTag);
        }
        itemsLayout.addView(itemView);
    }

    public final void updateItemValue(int itemId, String value) {
        // Rows are checked in insertion order and the loop returns at the first match, so with
        // duplicate ids only the earliest row changes; an unknown id changes nothing.
        for (int position = 0; position < this.itemsLayout.getChildCount(); position++) {
            View childAt = this.itemsLayout.getChildAt(position);
            if (childAt.getTag() instanceof ItemTag) {
                ItemTag itemTag = (ItemTag) childAt.getTag();
                if (itemTag.index == itemId) {
                    itemTag.valueView.setText(value);
                    return;
                }
            }
        }
    }

    public static final class ItemTag {
        public int index;
        public TextView valueView;
    }

}
