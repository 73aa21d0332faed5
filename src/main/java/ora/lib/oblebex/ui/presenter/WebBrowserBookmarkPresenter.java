/*
 * Bookmark presenter that loads, deletes and opens bookmarks through jobs on the high priority
 * pool. It uses two singletons fetched when the view attaches.
 */
package ora.lib.oblebex.ui.presenter;

import android.os.Handler;
import android.os.Looper;

import com.applovin.impl.fa_2;
import com.applovin.impl.xd_2;

import app.base.presenter.BasePresenter;
import app.browser.core.TabController;
import app.browser.core.WebUrlDeleter;
import app.browser.model.Photo;
import app.core3.ThreadPools;
import app.dispatch2.SwitchPresenterRunnable;
import app.mvp.PhotoListView;
import app.mvp.SelectionView;

import java.util.concurrent.locks.Lock;

public class WebBrowserBookmarkPresenter extends BasePresenter<PhotoListView> implements SelectionView {

    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public TabController bookmarkStore;
    /**
     * Both fields are set in onViewAttached; clearSelection dereferences bookmarkManager, so it
     * must be called after attach.
     */
    public WebUrlDeleter bookmarkManager;

    @Override
    public final void onViewAttached(PhotoListView view) {
        bookmarkManager = WebUrlDeleter.getInstance(view.getContext());
        bookmarkStore = TabController.getInstance(view.getContext());
    }

    @Override
    public final void onStartHook() {
        ThreadPools.highPriorityPool.execute(new fa_2(this, 9));
    }

    /**
     * Cancels the queued removeTask before clearing pendingIds under the write lock, so a removal
     * that has not yet run is dropped rather than applied to ids being restored. The list is then
     * reloaded with the same job onStartHook runs.
     */
    @Override
    public final void clearSelection() {
        WebUrlDeleter bookmarkManager = this.bookmarkManager;
        WebUrlDeleter.logger.info("==> undoPendingRemoves");
        bookmarkManager.handler.removeCallbacks(bookmarkManager.removeTask);
        Lock lock = bookmarkManager.writeLock;
        lock.lock();
        try {
            bookmarkManager.pendingIds.clear();
        } finally {
            lock.unlock();
        }
        ThreadPools.highPriorityPool.execute(new fa_2(this, 9));
    }

    @Override
    public final void onPhotoDeselected(Photo photo) {
        ThreadPools.highPriorityPool.execute(new xd_2(2, this, photo));
    }

    @Override
    public final void onPhotoSelected(Photo photo) {
        ThreadPools.highPriorityPool.execute(new SwitchPresenterRunnable(3, this, photo));
    }
}
