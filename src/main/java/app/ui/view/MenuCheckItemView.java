/*
 * Title bar menu row with a title and a checkbox, inflated from its layout straight into this
 * FrameLayout; setMenuChecked only sets the checkbox state.
 */
package app.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import browser.web.file.ora.R;

public final class MenuCheckItemView extends FrameLayout {
    public final TextView titleView;
    public final CheckBox checkBox;

    public MenuCheckItemView(final Context context) {
        super(context, null, 0);
        // With attachToRoot true, inflate returns this view itself, so the lookups below search
        // the inflated children.
        final View view = LayoutInflater.from(context).inflate(R.layout.view_item_locking_view_title_bar_check_menu, this, true);
        titleView = view.findViewById(R.id.tv_title);
        checkBox = view.findViewById(R.id.cb_enabled);
    }

    public void setMenuChecked(final boolean checked) {
        checkBox.setChecked(checked);
    }
}
