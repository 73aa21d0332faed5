package app.screenshot.callback;

import ora.lib.screenshotclean.ui.presenter.ScreenshotRecycleBinPresenter;

import screenshot.contract.ScreenshotRecycleBinView;

public final class ScreenshotRecycleBinUpdateTask implements Runnable {

    public final ScreenshotRecycleBinPresenter presenter;
    public final int index;

    public ScreenshotRecycleBinUpdateTask(ScreenshotRecycleBinPresenter presenter, int index) {
        this.presenter = presenter;
        this.index = index;
    }

    @Override
    public final void run() {
        ScreenshotRecycleBinView view = (ScreenshotRecycleBinView) presenter.view;
        // Both calls need the view to be present at run time, and the view callback is always made
        // before emptyRecycleBin.
        if (view != null) {
            view.onRestoreFinished(index);
            presenter.emptyRecycleBin();
        }
    }
}
