/*
 * Tap handler for the app manager's sort tabs. A tap on another tab just switches the pager. A tap
 * on the current tab toggles its fragment's order, resorts its current app list and updates the
 * order icon to match.
 */
package app.manager.ui;

import android.view.View;
import android.widget.ImageView;

import browser.web.file.ora.R;

import ora.lib.appmanager.ui.activity.AppManagerActivity;

import ui.appmanager.AppListFragment;

public final class SortTabClickListener implements View.OnClickListener {
   public final AppManagerTabAdapter adapter;
   public final int position;
   public final ImageView orderIcon;

   public SortTabClickListener(AppManagerTabAdapter adapter, int position, ImageView orderIcon) {
      this.adapter = adapter;
      this.position = position;
      this.orderIcon = orderIcon;
   }

   public final void onClick(View v) {
      AppManagerActivity activity = this.adapter.activity;
      int currentItem = activity.viewPager.getCurrentItem();
      int position = this.position;
      // Tapping the selected tab flips its sort order; any other tab gets selected.
      if (currentItem == position) {
         AppListFragment fragment = activity.pagerAdapter.findFragment(position);
         // The fragment may not be found yet; then the tap changes nothing.
         if (fragment != null) {
            fragment.isAsc = !fragment.isAsc;
            fragment.updateAppList(fragment.apps);
            // For example, ascending before the tap becomes descending, so the descending icon is
            // shown.
            int iconRes = fragment.isAsc ? R.drawable.ic_vector_order_asc : R.drawable.ic_vector_order_des;
            this.orderIcon.setImageResource(iconRes);
         }
      } else {
         activity.viewPager.setCurrentItem(position);
      }
   }
}
