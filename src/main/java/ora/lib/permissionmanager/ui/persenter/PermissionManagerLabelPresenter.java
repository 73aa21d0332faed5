/*
 * Presenter that reloads permission labels for its attached view on a background thread.
 * onViewAttached sets up a main-looper handler and the PermissionManager from the view's context.
 * refreshLabels then queues a task on the high-priority pool and passes this presenter and the
 * context to it. Both fields stay null until a view attaches.
 */
package ora.lib.permissionmanager.ui.persenter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.applovin.impl.mediation.ads.j_2;

import permissionmanager.PermissionManager;

import app.core3.ThreadPools;

import permissioncontract.PermissionManagerLabelActions;
import permissioncontract.PermissionManagerLabelView;

import mvpview.BaseView;

import app.base.presenter.BasePresenter;

public class PermissionManagerLabelPresenter extends BasePresenter implements PermissionManagerLabelActions {
    public Handler mainHandler;
    public PermissionManager permissionManager;

    @Override
    public final void onViewAttached(BaseView view) {
        PermissionManagerLabelView labelView = (PermissionManagerLabelView) view;
        mainHandler = new Handler(Looper.getMainLooper());
        permissionManager = PermissionManager.getInstance(labelView.getContext());
    }

    @Override
    public final void refreshLabels() {
        // If no view is attached or the view has no context, the call returns and nothing is
        // queued.
        final PermissionManagerLabelView view = (PermissionManagerLabelView) this.view;
        if (view == null) {
            return;
        }
        final Context context = view.getContext();
        if (context == null) {
            return;
        }
        // The context is read on the calling thread and handed to the pool task, so the task
        // itself does not have to look up the view.
        ThreadPools.highPriorityPool.execute(new j_2(6, this, context));
    }
}
