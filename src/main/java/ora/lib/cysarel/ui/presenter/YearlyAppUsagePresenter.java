/*
 * Loads the yearly usage data for an AppUsageView off the main thread, using
 * ThreadPools.highPriorityPool. If AllFilesAccessHelper reports no access at attach time, the load
 * is postponed by setting pendingLoad, and onStartHook submits it on the first start where access
 * is present.
 */
package ora.lib.cysarel.ui.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.applovin.impl.mediation.a0_2;

import app.core3.ThreadPools;

import cysarel.CysaRelManager;

import mvpview.BaseView;

import app.util.AllFilesAccessHelper;

import app.base.presenter.BasePresenter;

import usageview.AppUsageView;

public class YearlyAppUsagePresenter
        extends BasePresenter {

    public CysaRelManager usageManager;
    public boolean pendingLoad = false;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public final void onViewAttached(BaseView baseView) {
        AppUsageView view = (AppUsageView) baseView;
        // Fetched before the access check, so the manager is set whether the load runs now or
        // later.
        usageManager = CysaRelManager.getInstance(view.getContext());

        if (!AllFilesAccessHelper.isGranted(view.getContext())) {
            pendingLoad = true;
        } else {
            ThreadPools.highPriorityPool.execute(
                    new a0_2(this, 11));
        }
    }

    @Override
    public final void onStartHook() {
        AppUsageView view = (AppUsageView) this.view;
        if (view == null) {
            return;
        }
        Context ctx = view.getContext();
        if (ctx == null) {
            return;
        }
        if (pendingLoad && AllFilesAccessHelper.isGranted(ctx)) {
            // Reset first so the task is submitted at most once per deferral.
            pendingLoad = false;
            ThreadPools.highPriorityPool.execute(
                    new a0_2(this, 11));
        }
    }
}
