package app.tasks;

import java.util.List;

import app.mvp.CameraView;
import ora.lib.oblebex.ui.presenter.WebBrowserHistoryPresenter;

/** Hands the history search's day groups to the history screen, if it is still attached. */
public final class PostResultRunnable implements Runnable {
    public final WebBrowserHistoryPresenter presenter;
    public final List<Object> groups;

    public PostResultRunnable(WebBrowserHistoryPresenter presenter, List<Object> groups) {
        this.presenter = presenter;
        this.groups = groups;
    }

    @Override
    public void run() {
        CameraView view = (CameraView) presenter.view;
        if (view != null) {
            view.showCaptures(groups);
        }
    }
}
