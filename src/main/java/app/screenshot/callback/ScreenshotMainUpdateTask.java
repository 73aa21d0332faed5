package app.screenshot.callback;

import ora.lib.screenshotclean.ui.presenter.ScreenshotMainPresenter;

import screenshot.contract.ScreenshotMainView;

public final class ScreenshotMainUpdateTask implements Runnable {

    public final ScreenshotMainPresenter presenter;
    public final int index;

    public ScreenshotMainUpdateTask(ScreenshotMainPresenter presenter, int index) {
        this.presenter = presenter;
        this.index = index;
    }

    @Override
    public final void run() {
        ScreenshotMainView view = (ScreenshotMainView) presenter.view;
        // The view is read at run time and may be null; then neither the callback nor clearAll
        // runs.
        if (view != null) {
            view.onCleanFinished(index);
            presenter.clearAll();
        }
    }
}
