/*
 * Runnable that turns the result of a news-category load into one of three screens on
 * NewsShowActivity. A failed load shows the network message, and a successful load with a null or
 * empty list shows the no-news message. A non-empty list wires a NewsPagerAdapter and a tab
 * mediator to the pager and tab strip, bolds the starting tab, and stores the list on the
 * EventSink instance. The progress bar is hidden in all three cases.
 */
package browser.ui.listeners;

import ads.admob.ObjectCallbackAdapter;

import android.graphics.Typeface;
import android.text.style.StyleSpan;
import android.view.View;

import browser.web.file.ora.R;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import news.feed.EventSink;

import java.util.List;

import ora.browser.webbrowser.ui.activity.NewsShowActivity;

public final class ShowNewsTabsTask implements Runnable {

    public final boolean success;
    public final NewsShowActivity activity;
    public final List news;

    public ShowNewsTabsTask(NewsShowActivity activity, boolean success, List news) {
        this.activity = activity;
        this.success = success;
        this.news = news;
    }

    @Override
    public final void run() {
        boolean success = this.success;
        NewsShowActivity activity = this.activity;
        // Starts as GONE and becomes VISIBLE only for two or more categories. A list of 1 shows
        // its single page with no tab strip; a list of 3 shows the strip.
        int tabVisibility = View.GONE;
        if (success) {
            List news = this.news;
            if (news != null) {
                if (!news.isEmpty()) {
                    activity.noNewsLayout.setVisibility(View.GONE);
                    activity.progressBar.setVisibility(View.GONE);
                    activity.tabContainer.setVisibility(View.VISIBLE);
                    if (news.size() > 1) {
                        tabVisibility = View.VISIBLE;
                    }
                    activity.tabLayout.setVisibility(tabVisibility);
                    activity.viewPager.setVisibility(View.VISIBLE);
                    NewsPagerAdapter adapter = new NewsPagerAdapter(activity, news);
                    activity.viewPager.setAdapter(adapter);
                    // An offscreen limit equal to the page count keeps every category page alive
                    // once it is created, instead of rebuilding it on each swipe.
                    activity.viewPager.setOffscreenPageLimit(news.size());
                    // The adapter is set first because TabLayoutMediator.attach needs the pager to
                    // already have one.
                    TabLayoutMediator mediator = new TabLayoutMediator(activity.tabLayout, activity.viewPager, true, new ObjectCallbackAdapter(news));
                    mediator.attach();
                    activity.tabLayout.addOnTabSelectedListener(new NewsTabSelectionListener(activity));
                    TabLayout tabLayout = activity.tabLayout;
                    // The selection listener was added after attach had already selected the
                    // starting tab, so it never saw that selection; the starting tab is bolded
                    // here by hand.
                    int selectedTabPosition = tabLayout.getSelectedTabPosition();
                    TabLayout.Tab tab = tabLayout.getTabAt(selectedTabPosition);
                    StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
                    NewsShowActivity.applyTabTextStyle(tab, styleSpan);
                    EventSink.getInstance(activity).categories = news;
                    return;
                }
            }
            activity.noticeText.setText(activity.getString(R.string.no_news));
            activity.progressBar.setVisibility(View.GONE);
            activity.noNewsLayout.setVisibility(View.VISIBLE);
            return;
        }
        activity.noticeText.setText(activity.getString(R.string.text_network_not_access));
        activity.progressBar.setVisibility(View.GONE);
        activity.noNewsLayout.setVisibility(View.VISIBLE);
    }
}
