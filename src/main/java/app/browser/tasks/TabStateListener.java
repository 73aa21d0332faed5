/*
 * Reacts to tab count changes by handing one of the two counts to the settings view's setTheme.
 */
package app.browser.tasks;

import app.browser.core.TabController;
import app.core3.Logger2;
import app.mvp.SettingsView;
import ora.lib.oblebex.ui.presenter.WebBrowserTabPresenter;

public final class TabStateListener implements TabController.TabCountListener {
    private final WebBrowserTabPresenter presenter;

    public TabStateListener(WebBrowserTabPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onTabCountChanged(int normalIndex, int incognitoIndex) {
        Logger2 log = WebBrowserTabPresenter.LOG;
        WebBrowserTabPresenter p = presenter;
        SettingsView v = (SettingsView) p.view;
        if (v != null) {
            // Chooses the count for the current mode. For example, (3, 1) while in incognito mode
            // calls setTheme(1).
            v.setTheme(p.browserData.inIncognitoMode ? incognitoIndex : normalIndex);
        }
    }
}
