/*
 * Keeps the image viewer in step with the ViewPager: each page selection retitles the bar, moves
 * currentItem to the matching file and refreshes the select state; the scroll callbacks do
 * nothing.
 */
package app.recyclebin;

import androidx.viewpager.widget.ViewPager;

import com.welvelix.common.ui.view.TitleBar;

import ora.lib.whatsappcleaner.ui.activity.WhatsAppCleanerImageViewActivity;

public final class PhotoPageChangeListener implements ViewPager.OnPageChangeListener {
    public final WhatsAppCleanerImageViewActivity activity;

    public PhotoPageChangeListener(WhatsAppCleanerImageViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        TitleBar.Configure configure = activity.titleBar.getConfigure();
        // Pages are zero-based and titles one-based: position 0 with 5 files reads "1 / 5".
        configure.setTitle((position + 1) + " / " + activity.photoGroup.files.size());
        configure.apply();
        // Treats the pager position as an index into photoGroup.files; set before
        // updateSelectState so that call sees the new item.
        activity.currentItem = activity.photoGroup.files.get(position);
        activity.updateSelectState();
        activity.titleBar.refresh();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
