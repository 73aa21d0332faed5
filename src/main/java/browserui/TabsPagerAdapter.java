package browserui;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import app.browser.web.IncognitoTabsFragment;
import app.browser.web.TabsFragment;
import ora.lib.oblebex.ui.activity.WebBrowserManageTabActivity;

/**
 * The two pages of the tab manager: 0 the normal tabs, 1 the incognito tabs. The screen keeps each
 * page's fragment, since "close all" and the exit animation reach them directly.
 */
public final class TabsPagerAdapter extends FragmentStateAdapter {
    public final WebBrowserManageTabActivity activity;

    public TabsPagerAdapter(FragmentActivity host, WebBrowserManageTabActivity activity) {
        super(host);
        this.activity = activity;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        if (position == 1) {
            IncognitoTabsFragment fragment = new IncognitoTabsFragment();
            activity.incognitoTabsFragment = fragment;
            return fragment;
        }
        TabsFragment fragment = new TabsFragment();
        activity.normalTabsFragment = fragment;
        return fragment;
    }

    @Override
    public int getItemCount() {
        return 2;
    }
}
