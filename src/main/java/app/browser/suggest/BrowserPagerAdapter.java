/*
 * Supplies a ViewPager2 with three DownloadListFragment pages for positions 0 to 2, and lets
 * callers find the live fragment for a position afterwards. FragmentStateAdapter creates and
 * restores these fragments itself, so the class keeps no references to them. Instead,
 * getFragmentAt scans the activity's support fragment manager for a DownloadListFragment whose
 * page field matches.
 */
package app.browser.suggest;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import app.browser.web.DownloadListFragment;

public final class BrowserPagerAdapter extends FragmentStateAdapter {
    public final FragmentManager fragmentManager;

    public BrowserPagerAdapter(FragmentActivity fragmentActivity) {
        super(fragmentActivity);
        this.fragmentManager = fragmentActivity.getSupportFragmentManager();
    }

    @Override // androidx.viewpager2.adapter.FragmentStateAdapter
    public final Fragment createFragment(int position) {
        // Any position other than 1 or 2 falls to the default and gets page 0; getItemCount keeps
        // positions within 0 to 2.
        switch (position) {
            case 2:
                return DownloadListFragment.newInstance(2);
            case 1:
                return DownloadListFragment.newInstance(1);
            default:
                return DownloadListFragment.newInstance(0);
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        return 3;
    }

    public final DownloadListFragment getFragmentAt(int position) {
        int page;
        if (position == 0) {
            page = 0;
        } else if (position == 1) {
            page = 1;
        } else {
            // Positions other than 0, 1 and 2 map to -1, a page number that createFragment never
            // passes to newInstance.
            page = position != 2 ? -1 : 2;
        }
        for (Fragment fragment : this.fragmentManager.getFragments()) {
            if (fragment instanceof DownloadListFragment) {
                DownloadListFragment downloadListFragment = (DownloadListFragment) fragment;
                if (downloadListFragment.page == page) {
                    return downloadListFragment;
                }
            }
        }
        // Null when no attached fragment has that page, for example before the pager has created
        // it.
        return null;
    }
}
