/*
 * Relays title-bar search input to the add-app-lock screen's list. Each text change filters the
 * adapter, and submitting a query does nothing further.
 */
package app.lock.ui;


import com.welvelix.common.ui.view.TitleBar;

import ora.lib.applock.ui.activity.AddAppLockActivity;

public final class AddAppLockSearchListener implements TitleBar.SearchListener {
    public final AddAppLockActivity activity;

    public AddAppLockSearchListener(AddAppLockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSearchTextSubmitted(String query) {
    }

    @Override
    public void onSearchTextChanged(String query) {
        AddAppLockActivity.LOG.debug("==> onSearchTextChanged: " + query);
        // The list narrows as the user types, through the adapter's filter object.
        activity.adapter.filter.filter(query);
    }
}
