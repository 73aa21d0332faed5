/*
 * Presents the Wi-Fi security white list screen by handing each view request to a cached thread
 * pool, so list work leaves the caller's thread. whiteListManager stays null until onViewAttached
 * obtains it from the view's context.
 */
package ora.lib.wifisecurity.ui.presenter;

import android.os.Handler;
import android.os.Looper;

import com.applovin.adview.b_2;
import com.applovin.impl.sdk.i0_2;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import jobs.WhiteListRefreshTask;

import app.base.presenter.BasePresenter;

import mvpview.BaseView;

import tasks.WhiteListAddTask;

import contract.WifiSecurityWhiteListPresenterView;
import contract.WifiSecurityWhiteListView;

import whitelistdata.WhiteListManager;

import model.WhiteListItem;

public class WifiSecurityWhiteListPresenter extends BasePresenter implements WifiSecurityWhiteListPresenterView {
    public WhiteListManager whiteListManager;
    /**
     * A cached pool can run submitted tasks at the same time, so an add, a remove and a refresh
     * issued together have no guaranteed order.
     */
    public final ExecutorService executor = Executors.newCachedThreadPool();
    /**
     * This handler is bound to the main looper, so anything posted to it runs on the UI thread.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public final void onViewAttached(BaseView view) {
        // The attached view must be a WifiSecurityWhiteListView, or this cast throws.
        whiteListManager = WhiteListManager.getInstance(((WifiSecurityWhiteListView) view).getContext());
    }

    @Override // View
    public final void loadWhiteList() {
        WifiSecurityWhiteListView viewImpl = (WifiSecurityWhiteListView) view;
        // With no view attached, the call does nothing: it shows no loading indicator and starts
        // no task.
        if (viewImpl == null) return;
        viewImpl.showLoading();
        executor.execute(new i0_2(this, 8));
    }

    @Override // View
    public final void addWhiteListItem(WhiteListItem item) {
        executor.execute(new WhiteListAddTask(6, this, item));
    }

    @Override // View
    public final void removeWhiteListItem(WhiteListItem item) {
        executor.execute(new b_2(6, this, item));
    }

    @Override // View
    public final void refreshWhiteList() {
        executor.execute(new WhiteListRefreshTask(this, 11));
    }

}
