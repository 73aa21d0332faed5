package app.screenshot.callback;

import ora.lib.screenshotclean.ui.presenter.ScreenshotRecycleBinPresenter;

import screenshot.contract.ScreenshotRecycleBinView;

public final class ScreenshotRecycleBinRefreshTask implements Runnable {

    public final ScreenshotRecycleBinPresenter presenter;

    public ScreenshotRecycleBinRefreshTask(ScreenshotRecycleBinPresenter presenter, int targetId) {
        this.presenter = presenter;
    }

    @Override
    public final void run() {
        ScreenshotRecycleBinView view = (ScreenshotRecycleBinView) presenter.view;
        // With no view attached, nothing happens, so emptying is skipped too.
        if (view != null) {
            view.onDeleteStarted();
            presenter.emptyRecycleBin();
        }
    }
}
