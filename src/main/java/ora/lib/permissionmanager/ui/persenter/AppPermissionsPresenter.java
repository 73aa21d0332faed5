/*
 * Presenter that gives the attached permissions view a PermissionManager and loads permission data
 * for one package off the main thread. onViewAttached fills permissionManager from the view's
 * context. onPackageChanged hands this presenter, the package name and the context to a
 * PermissionLoadTask on the high-priority pool. mainHandler is created with the object, so it
 * already exists before any view attaches.
 */
package ora.lib.permissionmanager.ui.persenter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import permissionmanager.PermissionManager;

import app.core3.ThreadPools;

import permissioncontract.AppPermissionsActions;
import permissioncontract.AppPermissionsView;

import app.pridaria.PermissionLoadTask;

import mvpview.BaseView;

import app.base.presenter.BasePresenter;

public class AppPermissionsPresenter extends BasePresenter implements AppPermissionsActions {
    public PermissionManager permissionManager;

    @Override
    public final void onViewAttached(BaseView view) {
        AppPermissionsView appPermissionsView = (AppPermissionsView) view;
        // This is the only place permissionManager is set, so it stays null until a view attaches.
        permissionManager = PermissionManager.getInstance(appPermissionsView.getContext());
    }

    @Override
    public final void onPackageChanged(String packageName) {
        // The load needs a live view and its context; if either is missing, the call returns and
        // no task is queued.
        AppPermissionsView view = (AppPermissionsView) this.view;
        if (view == null) {
            return;
        }
        final Context context = view.getContext();
        if (context == null) {
            return;
        }
        // The task runs on a pool thread and gets a reference to this presenter along with the
        // context taken above.
        ThreadPools.highPriorityPool.execute(new PermissionLoadTask(this, packageName, context,
                2));
    }

    public final Handler mainHandler = new Handler(Looper.getMainLooper());
}
