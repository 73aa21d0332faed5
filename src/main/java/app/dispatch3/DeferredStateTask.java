package app.dispatch3;

import android.app.Activity;

import ora.lib.oblebex.ui.presenter.WebBrowserHistoryPresenter;

/**
 * The app's steps posted to the main thread after background work; which is the second argument.
 */
public final class DeferredStateTask implements Runnable {
    public final Object target;
    public final int which;

    public DeferredStateTask(Object target, int which) {
        this.target = target;
        this.which = which;
    }

    @Override
    public void run() {
        if (which == 3) {
            // A history entry was opened in the current tab (CleanupTask): the history screen
            // closes, and the browser, coming back from it, shows the tabs again.
            Object view = ((WebBrowserHistoryPresenter) target).view;
            if (view instanceof Activity) {
                ((Activity) view).finish();
            }
        }
    }
}
