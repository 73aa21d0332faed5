/*
 * Attaches the history activity to HistoryAdapter as its listener; it overrides no listener method
 * here.
 */
package app.oblebex.listeners;

import app.browser.suggest.HistoryAdapter;

import ora.lib.oblebex.ui.activity.WebBrowserHistoryActivity;

public final class HistoryCallback implements HistoryAdapter.HistoryListener {
    public final WebBrowserHistoryActivity activity;

    public HistoryCallback(WebBrowserHistoryActivity activity) {
        this.activity = activity;
    }
}
