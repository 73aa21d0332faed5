package app.compat;

import java.util.ArrayList;

import app.screenshot.callback.ListLoadTask;
import ora.lib.applock.ui.view.LockingView;
import ora.lib.screenshotclean.ui.presenter.ScreenshotMainPresenter;
import screenshot.contract.ScreenshotMainView;
import screenshot.model.ScreenshotGroup;

/**
 * The app's posted and pooled jobs that take only their target, merged into one class; the type
 * says which. Each caller's case is written with it.
 */
public final class DelayedRunnable implements Runnable {
    public final Object target;
    public final int type;

    public DelayedRunnable(Object target, int type) {
        this.target = target;
        this.type = type;
    }

    @Override
    public void run() {
        switch (type) {
            case 8: {
                // Two seconds after the last digit the PIN on the locking screen was still wrong:
                // the entry is wiped for a new try.
                LockingView lockingView = (LockingView) target;
                lockingView.passwordEntry.setText("");
                break;
            }
            case 9: {
                // On the pool: the screenshots are read again and the screen gets them, with their
                // total size for the header.
                ScreenshotMainPresenter presenter = (ScreenshotMainPresenter) target;
                long[] totalSize = new long[1];
                ArrayList<ScreenshotGroup> groups = presenter.screenshotManager.loadScreenshotGroups(totalSize);
                ScreenshotMainView view = (ScreenshotMainView) presenter.view;
                if (view != null) {
                    presenter.mainHandler.post(new ListLoadTask(view, groups, totalSize[0]));
                }
                break;
            }
            default:
                throw new IllegalArgumentException("Unknown type: " + type);
        }
    }
}
