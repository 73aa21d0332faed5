/*
 * Backs the browsing history screen and reaches the shared history and tab controllers, which
 * onViewAttached fetches. Most actions run as tasks on the high-priority pool, and results that
 * touch the screen come back through mainHandler, whose queue is cleared on detach. Opening a
 * history entry rewrites the current tab's url and finishes the hosting Activity with RESULT_OK.
 */
package ora.lib.oblebex.ui.presenter;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import app.browser.core.BrowsingHistoryController;
import app.browser.core.TabController;

import app.util.CleanupTask;

import app.core3.ThreadPools;

import app.mvp.LoginView;
import app.mvp.CameraView;

import app.ads5.ActionRunnable;
import app.ads5.SwitchTask;

import app.browser.model.Clip;

import app.base.presenter.BasePresenter;

import mvpview.BaseView;

public class WebBrowserHistoryPresenter extends BasePresenter implements LoginView {

    public BrowsingHistoryController settingsManager;
    public TabController browserData;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public final void onViewAttached(BaseView baseView) {
        CameraView view = (CameraView) baseView;
        // Both controllers are shared instances that later methods read, so they must be set
        // before any action runs.
        settingsManager = BrowsingHistoryController.getInstance(view.getContext());
        browserData = TabController.getInstance(view.getContext());
    }

    @Override
    public final void onViewDetached() {
        // Drops pending main-thread work, including a queued Activity finish from openUrl.
        mainHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public final void onStartHook() {
        // Loads the list on start by running the same path as a query with an empty string.
        showEmail("");
    }

    @Override
    public final void showEmail(String title) {
        ThreadPools.highPriorityPool.execute(new SwitchTask(4, this, title));
    }

    @Override
    public final void showError(String error) {
        ThreadPools.highPriorityPool.execute(new CleanupTask(1, this, error));
    }

    @Override
    public final boolean isLoggedIn() {
        // Reports the controller's incognito flag.
        boolean isIncognito = browserData.inIncognitoMode;
        return isIncognito;
    }

    @Override
    public final void onClipSaved(Clip clip, String url) {
        ThreadPools.highPriorityPool.execute(new com.unity3d.services.core.webview.a_2(this, clip, url));
    }

    @Override
    public final void openUrl(String url) {
        // The tab update runs on the pool, and the Activity is finished only afterwards, on the
        // main thread.
        ThreadPools.highPriorityPool.execute(() -> {
            // The browser shows the current tab again when this screen returns, at its new url.
            browserData.updateTabUrl(browserData.getCurrentTabId(), url);
            mainHandler.post(() -> {
                CameraView view = (CameraView) this.view;
                // The result is set only when the view's context is an Activity, and nothing
                // happens if the view has detached by then.
                if (view != null && view.getContext() instanceof Activity) {
                    Activity activity = (Activity) view.getContext();
                    activity.setResult(Activity.RESULT_OK);
                    activity.finish();
                }
            });
        });
    }

    @Override
    public final void showLogin() {
        ThreadPools.highPriorityPool.execute(new ActionRunnable(this, 8));
    }
}
