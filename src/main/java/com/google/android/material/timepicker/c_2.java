package com.google.android.material.timepicker;

import app.mvp.GridView;

import ora.browser.common.ui.activity.AppInitEngineActivity;
import ora.lib.oblebex.ui.activity.WebBrowserActivity;
import ora.lib.oblebex.ui.presenter.WebBrowserManageTabPresenter;

import contract.NetworkSpeedTestView;

/**
 * The app's small deferred tasks; type picks the task and target is the object it works on.
 */
public final class c_2 implements Runnable {
    public final int a;
    public final Object b;

    public c_2(Object target, int type) {
        this.a = type;
        this.b = target;
    }

    @Override
    public final void run() {
        switch (this.a) {
            case 6: {
                // The ad check is over: the start button, disabled in onCreate, may now be used.
                AppInitEngineActivity activity = (AppInitEngineActivity) this.b;
                activity.isFinished = true;
                activity.startButton.setEnabled(true);
                return;
            }
            case 8:
                // The trace failed, so no IP or country is known.
                ((NetworkSpeedTestView) this.b).showUnknownLocation();
                return;
            case 9:
                // The clean-on-exit animation has played; the browser screen closes now.
                ((WebBrowserActivity) this.b).finish();
                return;
            default: {
                // Runs on a pool thread. The tabs are soft-deleted so the message bar can undo it;
                // the grid is drawn again without them, as closing one tab does.
                WebBrowserManageTabPresenter presenter = (WebBrowserManageTabPresenter) this.b;
                int count = presenter.browserData.closeAllTabs(true);
                presenter.mainHandler.post(() -> {
                    GridView view = (GridView) presenter.view;
                    if (view != null) {
                        view.setColumns(count);
                    }
                });
                presenter.postUpdate();
            }
        }
    }
}
