/*
 * Passes title-bar search text to the TelsaRa settings activity. Each text change is stored in
 * searchText and fed to the app list adapter's filter. Submitting a search does nothing.
 */
package app.telsara.listener;


import com.welvelix.common.ui.view.TitleBar;

import ora.lib.telsara.ui.activity.TelsaRaSettingsActivity;

public final class SearchTextListener implements TitleBar.SearchListener {
    public final TelsaRaSettingsActivity activity;

    public SearchTextListener(TelsaRaSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSearch(String query) {
    }

    @Override
    public void onSearchTextChanged(String text) {
        TelsaRaSettingsActivity.LOG.debug("onSearchTextChanged: " + text);
        TelsaRaSettingsActivity settingsActivity = activity;
        settingsActivity.searchText = text;
        settingsActivity.appListAdapter.filter.filter(text);
    }
}
