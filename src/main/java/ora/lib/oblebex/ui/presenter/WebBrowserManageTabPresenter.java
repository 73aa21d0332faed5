/*
 * Backs the screen that manages regular tabs, with the same layout as the incognito manager.
 * onViewAttached fetches the shared tab controller, and each action is passed as a task to the
 * high-priority pool. postUpdate is the single path that queues main-thread work, and onStartHook
 * uses it.
 */
package ora.lib.oblebex.ui.presenter;

import app.ads.SwitchActionRunnable;

import android.os.Handler;
import android.os.Looper;

import androidx.activity.n_2;

import app.browser.core.TabController;

import com.google.android.material.timepicker.c_2;

import app.core3.ThreadPools;

import app.mvp.GridView;
import app.mvp.BackupProgressView;

import app.browser.model.MediaFile;

import app.base.presenter.BasePresenter;

import mvpview.BaseView;

import router.RouteRunnable;

import app.browser.tasks.ManageTabSelectTask;

public class WebBrowserManageTabPresenter extends BasePresenter implements BackupProgressView {

    public TabController browserData;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Runs n_2 on the main thread, so callers on any thread can request it.
     */
    public final void postUpdate() {
        mainHandler.post(new n_2(this, 7));
    }

    @Override
    public final void onStartHook() {
        postUpdate();
    }

    @Override
    public final void onViewAttached(BaseView view) {
        // Every task below reads browserData, so the view must be attached first.
        browserData = TabController.getInstance(((GridView) view).getContext());
    }

    @Override
    public final void showBackupProgress() {
        ThreadPools.highPriorityPool.execute(new RouteRunnable(this, 12));
    }

    @Override
    public final void onBackupFile(MediaFile morePopupItem) {
        ThreadPools.highPriorityPool.execute(new SwitchActionRunnable(7, this, morePopupItem));
    }

    @Override
    public final void onRestoreProgress(int[] selectedIds, long totalSize) {
        // The selected ids and the total size are passed to ManageTabSelectTask together.
        ThreadPools.highPriorityPool.execute(new ManageTabSelectTask(this, totalSize, selectedIds));
    }

    @Override
    public final void onBackupDone() {
        ThreadPools.highPriorityPool.execute(new c_2(this, 10));
    }

    @Override
    public final void onBackupStart() {
        // Runs f_2 on the high-priority pool.
        ThreadPools.highPriorityPool.execute(new com.applovin.impl.mediation.ads.f_2(this, 8));
    }

}
