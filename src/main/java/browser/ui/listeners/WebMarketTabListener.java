/*
 * Styles web market tabs and scrolls the list from tab selection. A selected tab's custom view
 * gets white bold text, a white icon tint and the selected background. An unselected tab goes back
 * to the browser_title text colour, the default typeface, the browser_button_enabled tint and the
 * unselected background. Selection also scrolls the list to that tab's section, but only while
 * activity.initialized is true. WebMarketScrollListener clears that flag when it selects a tab to
 * match the scroll position, so the list does not jump.
 */
package browser.ui.listeners;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import browser.web.file.ora.R;

import com.google.android.material.tabs.TabLayout;

import compat.ColorResolver;

import ora.browser.webbrowser.ui.activity.WebMarketActivity;

public final class WebMarketTabListener implements TabLayout.OnTabSelectedListener {

    public final RecyclerView recyclerView;
    public final WebMarketActivity activity;

    public WebMarketTabListener(WebMarketActivity activity, RecyclerView recyclerView) {
        this.activity = activity;
        this.recyclerView = recyclerView;
    }

    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        // Each tab must use a custom view containing tv_tab, iv_tab and v_tab, since all three are
        // styled without a null check.
        TextView textView = (TextView) tab.view.findViewById(R.id.tv_tab);
        WebMarketActivity activity = this.activity;
        textView.setTextColor(activity.getColor(R.color.white));
        textView.setTypeface(Typeface.DEFAULT_BOLD);
        ImageView imageView = (ImageView) tab.view.findViewById(R.id.iv_tab);
        int color = ColorResolver.getColor(activity, R.color.white);
        imageView.getDrawable().setTint(color);
        View findViewById = tab.view.findViewById(R.id.v_tab);
        findViewById.setBackground(ColorResolver.getDrawable(activity, R.drawable.shape_bg_tab_web_selected));
        // Scroll the list to the section of the selected tab
        if (activity.initialized) {
            RecyclerView recyclerView = this.recyclerView;
            GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
            if (layoutManager == null) {
                return;
            }
            int i = tab.getPosition();
            // The scroll target is looked up by the tab's index in sectionOffsets.
            Integer num = (Integer) activity.shortcutManager.sectionOffsets.get(i);
            // The section's first item is placed at the top edge with offset 0; sectionOffsets
            // must have an entry for every tab index.
            layoutManager.scrollToPositionWithOffset(num, 0);
        }
    }

    @Override
    public final void onTabUnselected(TabLayout.Tab tab) {
        TextView textView = (TextView) tab.view.findViewById(R.id.tv_tab);
        Context activity = this.activity;
        int color1 = activity.getColor(R.color.browser_title);
        textView.setTextColor(color1);
        textView.setTypeface(Typeface.DEFAULT);
        ImageView imageView = (ImageView) tab.view.findViewById(R.id.iv_tab);
        int color = ColorResolver.getColor(activity, R.color.browser_button_enabled);
        imageView.getDrawable().setTint(color);
        View findViewById = tab.view.findViewById(R.id.v_tab);
        findViewById.setBackground(ColorResolver.getDrawable(activity, R.drawable.shape_bg_tab_web_unselected));
    }

    /**
     * Reselecting the current tab neither restyles it nor scrolls the list.
     */
    @Override
    public final void onTabReselected(TabLayout.Tab tab) {
    }
}
