/*
 * Title bar menu row holding a single title text, inflated from its layout directly into this
 * FrameLayout, so titleView is found among its own children.
 */
package app.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import browser.web.file.ora.R;

public final class TitleBarMenuView extends FrameLayout {
    public final TextView titleView;

    public TitleBarMenuView(final Context context) {
        super(context, null, 0);
        final View view = LayoutInflater.from(context).inflate(R.layout.view_item_locking_view_title_bar_menu, this, true);
        titleView = view.findViewById(R.id.tv_title);
    }
}
