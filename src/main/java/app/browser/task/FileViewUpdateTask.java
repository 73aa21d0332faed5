/*
 * Runnable that forwards one progress event to the file view: action selects start, progress or
 * finish, and value is passed through. Nothing happens when no view is attached.
 */
package app.browser.task;

import contract.FileViewView;
import ora.browser.filebrowser.ui.presenter.FileViewPresenter;

public final class FileViewUpdateTask implements Runnable {
    public final int action;
    public final FileViewPresenter holder;
    public final int value;

    public FileViewUpdateTask(FileViewPresenter updater, int action, int value) {
        this.holder = updater;
        this.action = action;
        this.value = value;
    }

    @Override
    public final void run() {
        FileViewView fileViewView = (FileViewView) this.holder.view;
        if (fileViewView != null) {
            int action = this.action;
            int value = this.value;
            // Actions other than 0, 1 and 2 are ignored, e.g. action 3 does nothing whatever the
            // value.
            if (action == 0) {
                fileViewView.onOperationStart(value);
            } else if (action == 1) {
                fileViewView.onOperationProgress(value);
            } else if (action == 2) {
                fileViewView.onOperationFinish(value);
            }
        }
    }
}
