/*
 * Reacts to a tab title being selected or deselected in the indicator. Selecting it marks the
 * title selected and bold and shows the ascending or descending icon from that tab's fragment.
 * Deselecting it restores the plain title and the unselected icon.
 */
package ora.lib.appmanager.ui.activity;

import android.widget.ImageView;
import android.widget.TextView;

import app.manager.ui.AppManagerTabAdapter;

import browser.web.file.ora.R;

import ui.appmanager.AppListFragment;

// Updates a tab title and its sort-order icon when the tab is selected or deselected
public final class SortHeaderCallback extends AppManagerActivity.EmptyPageCallback {
    public final AppManagerTabAdapter fragmentHost;
    public final TextView titleView;
    public final ImageView orderIcon;

    public SortHeaderCallback(AppManagerTabAdapter fragmentHost, TextView titleView, ImageView orderIcon) {
        this.fragmentHost = fragmentHost;
        this.titleView = titleView;
        this.orderIcon = orderIcon;
    }

    @Override
    public final void onSortOrderShown(int position) {
        titleView.setSelected(true);
        titleView.getPaint().setFakeBoldText(true);

        // If the tab's fragment is not created yet, the icon keeps its previous image.
        AppListFragment fragment = fragmentHost.activity.pagerAdapter.findFragment(position);
        if (fragment != null) {
            int orderIconId;
            if (fragment.isAsc) {
                orderIconId = R.drawable.ic_vector_order_asc;
            } else {
                orderIconId = R.drawable.ic_vector_order_des;
            }
            orderIcon.setImageResource(orderIconId);
        }
    }

    @Override
    public final void onSortOrderHidden() {
        titleView.setSelected(false);
        titleView.getPaint().setFakeBoldText(false);
        orderIcon.setImageResource(R.drawable.ic_vector_order_unselected);
    }
}
