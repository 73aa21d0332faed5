package router;

import ora.lib.oblebex.ui.presenter.WebBrowserManageTabPresenter;

/**
 * The app's merged background step with a target: 12 opens a new normal tab from the tab manager
 * (it becomes the current tab), then redraws the tab grid on the main thread.
 */
public final class RouteRunnable implements Runnable {
    public final Object target;
    public final int type;

    public RouteRunnable(Object target, int type) {
        this.target = target;
        this.type = type;
    }

    @Override
    public final void run() {
        if (type != 12) {
            throw new IllegalStateException("RouteRunnable case " + type + " is not written here");
        }
        WebBrowserManageTabPresenter presenter = (WebBrowserManageTabPresenter) target;
        presenter.browserData.addTab(null, false);
        presenter.postUpdate();
    }
}
