package browserui;

import androidx.viewpager2.widget.ViewPager2;

import app.browser.core.TabController;
import ora.lib.oblebex.ui.activity.WebBrowserManageTabActivity;

/**
 * "Close all" follows the page shown: it is off when that page (normal or incognito) has no tabs.
 */
public final class TabPageChangeCallback extends ViewPager2.OnPageChangeCallback {
    public final WebBrowserManageTabActivity activity;

    public TabPageChangeCallback(WebBrowserManageTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        TabController tabs = activity.tabManager;
        activity.closeAllItem.disabled = tabs.getTabCount(position != 0) == 0;
        activity.titleBar.refresh();
    }
}
