/*
 * Presenter whose refresh queues a task on the high-priority pool and passes this presenter to it.
 * onViewAttached must run first, since it is where the main-looper handler and the
 * PermissionManager are created. refresh itself does not check for an attached view or a context
 * before queuing.
 */
package ora.lib.permissionmanager.ui.persenter;

import android.os.Handler;
import android.os.Looper;

import com.applovin.impl.s8_2;

import permissionmanager.PermissionManager;

import app.core3.ThreadPools;

import permissioncontract.PermissionManagerAppActions;
import permissioncontract.PermissionManagerAppView;

import mvpview.BaseView;

import app.base.presenter.BasePresenter;

public class PermissionManagerAppPresenter extends BasePresenter implements PermissionManagerAppActions {
    public Handler mainHandler;
    public PermissionManager permissionManager;

    @Override
    public final void onViewAttached(BaseView view) {
        PermissionManagerAppView appView = (PermissionManagerAppView) view;
        // The handler is bound to the main looper, so work posted to it runs on the UI thread.
        mainHandler = new Handler(Looper.getMainLooper());
        permissionManager = PermissionManager.getInstance(appView.getContext());
    }

    @Override
    public final void refresh() {
        ThreadPools.highPriorityPool.execute(new s8_2(this, 10));
    }
}
