/*
 * Runs one of several unrelated main-line jobs, chosen by the action number. first and second are
 * cast per branch: the Samsung battery screen opener, a news-feed refresh, a disguise-lock
 * selection, or the landing progress finish. A wrong action and object pairing throws
 * ClassCastException when run.
 */
package app.dispatch2;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import app.core3.AppContext;
import app.device.AndroidUtils;
import app.dispatch.ActionRunnable;
import app.main.listener.LandingAppOpenTimer;
import app.packages.AppEntry;
import browser.home.HomeView;
import contract.DisguiseLockView;
import home.news.NewsFeedAdapter;
import ora.lib.applock.ui.presenter.DisguiseLockPresenter;
import ora.lib.main.ui.activity.SamsungNeverSleepGuideActivity;
import permission.SamsungPermissionUtil;

import com.google.firebase.perf.metrics.Trace;

import java.util.List;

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
            case 1: {
                SamsungPermissionUtil util = (SamsungPermissionUtil) first;
                Activity activity = (Activity) second;
                // Opens the battery manager of whichever Samsung device care package is installed
                try {
                    // com.samsung.android.lool is tried before com.samsung.android.sm, so a device
                    // with both opens the lool battery screen.
                    if (AndroidUtils.isAppInstalled(AppContext.context, "com.samsung.android.lool")) {
                        Intent intent = new Intent("com.samsung.android.sm.ACTION_BATTERY");
                        intent.setClassName("com.samsung.android.lool",
                                "com.samsung.android.sm.ui.battery.BatteryActivity");
                        activity.startActivity(intent);
                    } else if (AndroidUtils.isAppInstalled(AppContext.context, "com.samsung.android.sm")) {
                        Intent intent = new Intent("com.samsung.android.sm.ACTION_APPLOCKING_VIEW");
                        intent.setClassName("com.samsung.android.sm",
                                "com.samsung.android.sm.ui.battery.BatteryActivity");
                        activity.startActivity(intent);
                    } else {
                        // With neither package installed, only an error is logged and no battery
                        // screen opens.
                        SamsungPermissionUtil.LOG.error("Unknown Samsung,can not know how to open BatteryManager", null);
                    }
                } catch (Exception e) {
                    // Any failure of startActivity, such as a missing activity, is only logged, so
                    // the guide below is still scheduled.
                    SamsungPermissionUtil.LOG.error("SamsungPermissionUtil open BatteryManager failed", e);
                }
                // Posted to the main thread 200 ms later whether the battery screen opened, was
                // missing, or threw: the never-sleep guide shows over it.
                new Handler(Looper.getMainLooper()).postDelayed(
                        () -> activity.startActivity(new Intent(activity, SamsungNeverSleepGuideActivity.class)), 200L);
                break;
            }
            case 3: {
                HomeView view = (HomeView) first;
                List pageGroups = (List) second;
                NewsFeedAdapter adapter = view.adapter;
                // The adapter's list reference is swapped for the one given, not copied, and only
                // position 0 is told to rebind.
                adapter.pageGroups = pageGroups;
                adapter.notifyItemChanged(0);
                break;
            }
            case 4: {
                DisguiseLockPresenter presenter = (DisguiseLockPresenter) first;
                AppEntry appEntry = (AppEntry) second;
                // The view is null once the presenter is detached, and then the selection is
                // dropped.
                DisguiseLockView view = (DisguiseLockView) presenter.view;
                if (view != null) {
                    view.onItemSelected(appEntry);
                }
                break;
            }
            // Every action other than 0 to 4 lands here. It fills the landing progress bar, then
            // runs ActionRunnable with action 5, passing the same timer and trace.
            default: {
                LandingAppOpenTimer runnable = (LandingAppOpenTimer) first;
                Trace trace = (Trace) second;
                // The bar is animated to 100 over 100 ms, with the ActionRunnable handed to
                // animateTo as its third argument.
                runnable.activity.progressBar.animateTo(100.0F, 100L, new ActionRunnable(5, runnable, trace));
                break;
            }
        }
    }
}
