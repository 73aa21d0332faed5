package pages;

import androidx.core.util.Pair;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;

/** The recent apps pages, in the order of the (tab title, page) list the tabs also use. */
public final class RecentAppPagerAdapter extends FragmentStateAdapter {
    public final List<Pair<Integer, Fragment>> pages;

    public RecentAppPagerAdapter(FragmentActivity activity, List<Pair<Integer, Fragment>> pages) {
        super(activity);
        this.pages = pages;
    }

    @Override
    public Fragment createFragment(int position) {
        return pages.get(position).second;
    }

    @Override
    public int getItemCount() {
        return pages.size();
    }
}
