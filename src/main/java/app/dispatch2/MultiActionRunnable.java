package app.dispatch2;


import app.dispatch.ActionRunnable;
import app.main.listener.LandingAppOpenTimer;
import browser.home.HomeView;
import home.news.NewsFeedAdapter;

import com.google.firebase.perf.metrics.Trace;

import java.util.List;

/**
 * One Runnable shared by several callers. The action picks the branch and fixes the runtime types
 * of first and second, so a mismatched pair fails with ClassCastException only when run()
 * executes.
 */
public final class MultiActionRunnable implements Runnable {

    public final int action;
    public final Object first;
    public final Object second;

    public MultiActionRunnable(int action, Object first, Object second) {
        this.action = action;
        this.first = first;
        this.second = second;
    }

    @Override
    public void run() {
        switch (action) {
            // 0 (InMobi root view) and 2 (media3 ads media source) were SDK internals that no app code creates.
            // 1 (Samsung: open the battery manager) has no builder: its permission util is not in the tree.
            case 3: {
                HomeView view = (HomeView) first;
                List pageGroups = (List) second;
                // Replaces the adapter's page groups but refreshes only position 0; other
                // positions are not rebound by this call.
                NewsFeedAdapter adapter = view.adapter;
                adapter.pageGroups = pageGroups;
                adapter.notifyItemChanged(0);
                break;
            }
            // 4 (disguise lock: show an app entry) has no builder: DisguiseLockPresenter's s_2/a9_2 now tell its view directly.
            // Every action other than 0 to 4 lands here. It fills the landing progress bar, then
            // runs ActionRunnable with action 5, passing the same timer and trace.
            default: {
                LandingAppOpenTimer runnable = (LandingAppOpenTimer) first;
                Trace trace = (Trace) second;
                runnable.activity.progressBar.animateTo(100.0F, 100L, new ActionRunnable(5, runnable, trace));
                break;
            }
        }
    }
}
