package jobs;

import java.util.LinkedHashSet;

import dispatch.MultiActionRunnable;
import model.OperationResult;
import ora.browser.filebrowser.ui.presenter.FileViewPresenter;

/**
 * The app's merged pool jobs on a set of paths; kind picks the job.
 * Kind 1: the file view deletes the selected files.
 */
public final class BatchFileJob implements Runnable {
    public final Object target;
    public final LinkedHashSet<String> paths;
    public final int kind;

    public BatchFileJob(Object target, LinkedHashSet<String> paths, int kind) {
        this.target = target;
        this.paths = paths;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind != 1) {
            throw new IllegalStateException("Unknown kind " + kind);
        }
        // Runs on the pool with the presenter's progress listener; the result is shown on the main thread.
        FileViewPresenter presenter = (FileViewPresenter) target;
        OperationResult result = presenter.fileManager.deleteFiles(paths, presenter.callback);
        presenter.handler.post(new MultiActionRunnable(5, presenter, result));
    }
}
