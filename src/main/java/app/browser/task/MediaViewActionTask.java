/*
 * Forwards a task event to the media list view: action 0 means started, 1 progress and 2 finished,
 * each with value. Any other action code, or a detached view, does nothing.
 */
package app.browser.task;

import app.browser.view.MediaListView;
import ora.browser.filebrowser.ui.presenter.MediaViewPresenter;

public final class MediaViewActionTask implements Runnable {
    public final int action;
    public final int value;
    public final MediaViewPresenter presenter;

    public MediaViewActionTask(MediaViewPresenter presenter, int action, int value) {
        this.presenter = presenter;
        this.action = action;
        this.value = value;
    }

    @Override
    public final void run() {
        MediaListView view = (MediaListView) presenter.view;
        if (view == null) {
            return;
        }
        int action = this.action;
        int value = this.value;
        if (action == 0) {
            view.onTaskStarted(value);
        } else if (action == 1) {
            view.onTaskProgress(value);
        } else if (action == 2) {
            view.onTaskFinished(value);
        }
    }
}
