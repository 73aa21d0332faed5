/*
 * Backs the screen that manages incognito tabs, fetching the shared tab controller when the view
 * attaches. Each action, such as selecting several tabs with their total size or acting on a
 * single tab item, is passed to its own task on the high-priority pool. Start-up work is posted to
 * the main thread instead through mainHandler.
 */
package ora.lib.oblebex.ui.presenter;

import android.os.Handler;
import android.os.Looper;

import app.browser.core.TabController;

import com.applovin.impl.sdk.network.g_2;

import app.core3.ThreadPools;

import consent.ConsentActionRunnable;
import consent.IncognitoTabRunnable;

import app.mvp.GalleryView;
import app.mvp.BackupView;

import app.dispatch2.SwitchTaskRunnable;

import app.browser.model.MediaFile;

import app.base.presenter.BasePresenter;

import mvpview.BaseView;

import app.browser.tasks.IncognitoTabSelectTask;

public class WebBrowserManageIncognitoTabPresenter extends BasePresenter implements BackupView {

    public TabController browserData;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public final void onViewAttached(BaseView view) {
        // Later tasks read browserData, so every action depends on this attach having run.
        browserData = TabController.getInstance(((GalleryView) view).getContext());
    }

    @Override
    public final void showBackup() {
        ThreadPools.highPriorityPool.execute(new SwitchTaskRunnable(this, 5));
    }

    @Override
    public final void onRestore(int[] selectedIds, long totalSize) {
        // The selected ids and the total size are passed to IncognitoTabSelectTask together.
        ThreadPools.highPriorityPool.execute(new IncognitoTabSelectTask(this, totalSize, selectedIds));
    }

    @Override
    public final void onBackupItem(MediaFile item) {
        ThreadPools.highPriorityPool.execute(new IncognitoTabRunnable(6, this, item));
    }

    @Override
    public final void onDone() {
        ThreadPools.highPriorityPool.execute(new ConsentActionRunnable(this, 6));
    }

    @Override
    public final void onStartHook() {
        // Unlike the other actions, this runs g_2 on the main thread and not on the pool.
        mainHandler.post(new g_2(this, 5));
    }
}
