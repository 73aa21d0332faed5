/*
 * Page-change callback for the init-engine pager that runs the intro animation sequence the first
 * time page 0 is selected and keeps the page indicator in step with the pager. The activity's
 * isStarted flag guards the start and is set even when the adapter is missing, so the sequence is
 * attempted at most once per activity.
 */
package app.ui.listeners2;

import androidx.activity.w_2;
import androidx.viewpager2.widget.ViewPager2;

import com.ironsource.fy_2;

import app.core3.Logger2;

import app.ui2.InitEngineFragment;

import jobs.ActivityTask;

import ora.browser.common.ui.activity.AppInitEngineActivity;

public final class PagerChangeListener extends ViewPager2.OnPageChangeCallback {
    public final AppInitEngineActivity activity;

    public PagerChangeListener(AppInitEngineActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onPageSelected(int i) {
        AppInitEngineActivity activity = this.activity;
        if (i == 0 && !activity.isStarted) {
            Logger2 logger = AppInitEngineActivity.LOG;
            logger.debug("==> startAnimation");
            // task for animation
            ActivityTask task = new ActivityTask(activity, 4);
            AppInitEngineActivity.EnginePagerAdapter adapter = (AppInitEngineActivity.EnginePagerAdapter) activity.viewPager.getAdapter();
            if (adapter != null) {
                InitEngineFragment fragment0 = adapter.getFragment(0);
                InitEngineFragment fragment1 = adapter.getFragment(1);
                InitEngineFragment fragment2 = adapter.getFragment(2);
                if (fragment0 != null && fragment1 != null && fragment2 != null) {
                    // The four tasks are posted at 2500, 2900, 3400 and 4000 ms, so they run in
                    // that order, with the ActivityTask last.
                    activity.postDelayedTask(new app.task2.ActionRunnable(fragment0, 6), 2500L);
                    activity.postDelayedTask(new fy_2(activity, 2), 2900L);
                    activity.postDelayedTask(new w_2(fragment1, 6), 3400L);
                    activity.postDelayedTask(task, 4000L);
                } else {
                    // If any of the first three fragments doesn't exist yet, nothing is posted,
                    // and because isStarted is still set below, the sequence is not retried for
                    // this activity.
                    logger.error("fragment null!", null);
                }
            }
            activity.isStarted = true;
        }
        // The indicator follows the selected page only once isFinished is set; before that, page
        // changes leave it where it is.
        if (activity.isFinished) {
            activity.indicatorView.setCurrentIndex(activity, i, 200L);
        }
    }
}
