/*
 * Shows four battery readings (health, capacity, type and voltage) as a two-row grid of cells,
 * each with an icon, a title and a status text. The constructor inflates the row container into
 * this view and then builds two cells in each row. Each cell's status TextView is kept in a holder
 * set as the cell's tag, and the cell is stored in a map under its index 0 to 3. Callers then
 * change a reading through setItemValue with that same index.
 */
package ora.lib.battery.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import browser.web.file.ora.R;

import java.util.HashMap;

public class BatteryInfoGridView extends LinearLayout {
    /**
     * Raw map from boxed Integer index to cell view, so lookups return Object and must be cast.
     */
    public final HashMap itemViews = new HashMap(4);

    public static final class ItemHolder {
        public TextView statusTextView;
    }

    public BatteryInfoGridView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View inflate = layoutInflater.inflate(R.layout.view_battery_infos, this);
        LinearLayout firstLine = (LinearLayout) inflate.findViewById(R.id.line_1);
        LinearLayout secondLine = (LinearLayout) inflate.findViewById(R.id.line_2);

        addItem(layoutInflater, firstLine, 0, R.drawable.ic_vector_battery_info_health, context.getString(R.string.title_battery_info_health));
        addItem(layoutInflater, firstLine, 1, R.drawable.ic_vector_battery_info_capacity, context.getString(R.string.title_battery_info_capacity));
        addItem(layoutInflater, secondLine, 2, R.drawable.ic_vector_battery_info_type, context.getString(R.string.title_battery_info_type));
        addItem(layoutInflater, secondLine, 3, R.drawable.ic_vector_battery_info_voltage, context.getString(R.string.title_battery_info_voltage));
    }

    /**
     * Inflating with attachToRoot false applies the row's layout params while the view is added by
     * hand. A repeated index replaces the map entry, but the earlier cell stays in its row.
     */
    public final void addItem(LayoutInflater layoutInflater, LinearLayout lineLayout, int index, int iconResId, String title) {
        View inflate = layoutInflater.inflate(R.layout.view_battery_info_item, lineLayout, false);
        ImageView imageView = (ImageView) inflate.findViewById(R.id.iv_icon);
        TextView statusTextView = (TextView) inflate.findViewById(R.id.tv_info_status);
        TextView infoTitleTextView = (TextView) inflate.findViewById(R.id.tv_info_title);

        imageView.setImageResource(iconResId);
        infoTitleTextView.setText(title);
        lineLayout.addView(inflate);

        ItemHolder holder = new ItemHolder();
        holder.statusTextView = statusTextView;
        // The tag holder lets setItemValue reach the status text without another findViewById.
        inflate.setTag(holder);
        this.itemViews.put(index, inflate);
    }

    /**
     * The int index autoboxes to the same Integer keys used by addItem, and an index with no cell
     * is ignored.
     */
    public final void setItemValue(int index, String value) {
        View view = (View) this.itemViews.get(index);
        if (view == null) {
            return;
        }
        ((ItemHolder) view.getTag()).statusTextView.setText(value);
    }
}
