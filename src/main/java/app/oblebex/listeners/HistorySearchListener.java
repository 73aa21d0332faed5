/*
 * Search-box listener for the history screen. Callback a ignores its text; callback b trims each
 * changed text, stores it as the activity's title and passes it to the presenter's showEmail.
 */
package app.oblebex.listeners;

import com.welvelix.common.ui.view.TitleBar;

import ora.lib.oblebex.ui.activity.WebBrowserHistoryActivity;

public final class HistorySearchListener implements TitleBar.g_2 {
    public final WebBrowserHistoryActivity activity;

    public HistorySearchListener(WebBrowserHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(String text) {
    }

    @Override
    public final void b(String text) {
        WebBrowserHistoryActivity.LOG.debug("onSearchTextChanged: " + text);
        String keyword = text.trim();
        activity.title = keyword;
        activity.presenterHolder.getPresenter().showEmail(activity.title);
    }
}
