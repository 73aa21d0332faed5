package jobs;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

import app.task2.ActionRunnable;
import app.task2.TaskRunnable;
import app.ui2.InitEngineFragment;
import com.applovin.impl.mediation.ads.c_2;
import com.applovin.impl.mediation.ads.f_2;
import ora.browser.common.ui.activity.AppInitEngineActivity;
import ora.browser.webbrowser.ui.activity.WebSortActivity;

/**
 * Work a screen leaves to the pool or to a delayed post; the type says which.
 */
public final class ActivityTask implements Runnable {
    public final Object target;
    public final int type;

    public ActivityTask(Object target, int type) {
        this.target = target;
        this.type = type;
    }

    @Override
    public void run() {
        switch (type) {
            case 3: {
                // The sort screen was edited: the shortcuts left, in their new order, are stored
                // as the home order, and the home view is told to show them.
                WebSortActivity activity = (WebSortActivity) target;
                if (activity.webShortcut == null) {
                    return;
                }
                activity.shortcutManager.reorderShortcuts(new ArrayList(activity.webShortcut.items));
                EventBus.getDefault().post("refresh_added_web_shortcut");
                break;
            }
            case 4: {
                // The intro's second round, posted 4000 ms after the first page showed (the second
                // page's images are in by then): the same steps at the same offsets, one page on,
                // then the ad check that lets the start button on.
                AppInitEngineActivity activity = (AppInitEngineActivity) target;
                AppInitEngineActivity.EnginePagerAdapter adapter = (AppInitEngineActivity.EnginePagerAdapter) activity.viewPager.getAdapter();
                InitEngineFragment fragment1 = adapter == null ? null : adapter.getFragment(1);
                InitEngineFragment fragment2 = adapter == null ? null : adapter.getFragment(2);
                if (fragment1 == null || fragment2 == null) {
                    AppInitEngineActivity.LOG.error("fragment null!", null);
                    break;
                }
                activity.postDelayedTask(new ActionRunnable(fragment1, 6), 2500L);
                activity.postDelayedTask(new TaskRunnable(activity, 5), 2900L);
                activity.postDelayedTask(new f_2(fragment2, 5), 3400L);
                activity.postDelayedTask(new c_2(activity, 3), 4000L);
                break;
            }
            default:
                throw new IllegalStateException("Unknown type " + type);
        }
    }
}
