/*
 * Keeps the selected news tab in bold. A newly selected tab gets a bold StyleSpan and the tab
 * being left gets a normal one, both applied through NewsShowActivity.applyTabTextStyle.
 */
package browser.ui.listeners;

import android.graphics.Typeface;
import android.text.style.StyleSpan;

import com.google.android.material.tabs.TabLayout;

import ora.browser.webbrowser.ui.activity.NewsShowActivity;

public final class NewsTabSelectionListener implements TabLayout.OnTabSelectedListener {

    public final NewsShowActivity activity;

    public NewsTabSelectionListener(NewsShowActivity activity) {
        this.activity = activity;
    }

    /**
     * Reselecting a tab changes nothing, since that tab is already bold.
     */
    @Override
    public final void onTabReselected(TabLayout.Tab tab) {
    }

    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
        this.activity.getClass();
        NewsShowActivity.applyTabTextStyle(tab, styleSpan);
    }

    @Override
    public final void onTabUnselected(TabLayout.Tab tab) {
        StyleSpan styleSpan = new StyleSpan(Typeface.NORMAL);
        this.activity.getClass();
        NewsShowActivity.applyTabTextStyle(tab, styleSpan);
    }
}
