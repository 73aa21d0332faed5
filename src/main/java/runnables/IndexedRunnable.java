package runnables;

import screenshot.contract.ScreenshotMainView;

import ora.lib.screenshotclean.ui.presenter.ScreenshotMainPresenter;

/**
 * Progress steps posted from a worker loop to the main thread: a target, the loop's total and
 * the index of the item just handled; the type says which screen is told.
 */
public final class IndexedRunnable implements Runnable {
    public final Object target;
    public final int total;
    public final int index;
    public final int type;

    public IndexedRunnable(Object target, int total, int index, int type) {
        this.target = target;
        this.total = total;
        this.index = index;
        this.type = type;
    }

    @Override
    public void run() {
        switch (type) {
            case 1: {
                // Screenshot clean: item index is done, so index + 1 of total are processed.
                ScreenshotMainView view = (ScreenshotMainView) ((ScreenshotMainPresenter) target).view;
                if (view != null) {
                    view.updateCleanProgress(index + 1);
                }
                break;
            }
            default:
                throw new IllegalStateException("Unknown type " + type);
        }
    }
}
