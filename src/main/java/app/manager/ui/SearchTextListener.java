/*
 * Search bar listener for the app manager that refilters the app list on every text change by
 * calling AppManagerActivity.filterApps with the current query; submitting a search does nothing
 * extra.
 */
package app.manager.ui;


import com.welvelix.common.ui.view.TitleBar;

import ora.lib.appmanager.ui.activity.AppManagerActivity;

public final class SearchTextListener implements TitleBar.SearchListener {
   public final AppManagerActivity activity;

   public SearchTextListener(AppManagerActivity activity) {
      this.activity = activity;
   }

   public final void onSearch(String query) {
   }

   public final void onSearchTextChanged(String query) {
      // Logs the new query.
      AppManagerActivity.LOG.debug("onSearchTextChanged: " + query);
      AppManagerActivity.filterApps(this.activity, query);
   }
}
