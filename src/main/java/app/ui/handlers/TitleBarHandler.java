package app.ui.handlers;

import com.welvelix.common.ui.view.TitleBar;

import ora.lib.telsara.ui.activity.TelsaRaSettingsActivity;

/**
 * Search fields of title bars; the type says whose. Type 6: the notification clean settings
 * filter their app list as the text changes, and again when the search is submitted.
 */
public final class TitleBarHandler implements TitleBar.SearchListener {
    public final Object target;
    public final int type;

    public TitleBarHandler(Object target, int type) {
        this.target = target;
        this.type = type;
    }

    @Override
    public void onSearch(String query) {
        onSearchTextChanged(query);
    }

    @Override
    public void onSearchTextChanged(String text) {
        switch (type) {
            case 6: {
                TelsaRaSettingsActivity activity = (TelsaRaSettingsActivity) target;
                activity.searchText = text;
                activity.appListAdapter.filter.filter(text);
                break;
            }
            default:
                throw new IllegalStateException("Unknown type " + type);
        }
    }
}
