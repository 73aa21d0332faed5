/*
 * ViewPager2 adapter with one page per news category. The page count is the size of the given
 * list, and each page is a new NewsShowFragment that receives its category through its arguments.
 */
package browser.ui.listeners;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import app.news.NewsCategory;

import news.NewsShowFragment;

import java.util.List;

import ora.browser.webbrowser.ui.activity.NewsShowActivity;

public final class NewsPagerAdapter extends FragmentStateAdapter {

    public final List categories;

    public NewsPagerAdapter(NewsShowActivity activity, List list) {
        super(activity);
        this.categories = list;
    }

    @Override
    public final Fragment createFragment(int position) {
        // Each list element must be a NewsCategory; its name is passed to the fragment under the
        // key category.
        String category = ((NewsCategory) this.categories.get(position)).name;
        NewsShowFragment newsFragment = new NewsShowFragment();
        Bundle args = new Bundle();
        args.putString("category", category);
        newsFragment.setArguments(args);
        return newsFragment;
    }

    @Override
    public final int getItemCount() {
        return this.categories.size();
    }
}
