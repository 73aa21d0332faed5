package app.ui.padding;

import app.callback.RemoveTasksCallback;
import ora.lib.oblebex.ui.presenter.DownloadFragmentPresenter;

/**
 * The removal of a download row from its menu. The list itself follows the Delete event, so only
 * the end of the removal is logged.
 */
public final class BatchRemoveCallback implements RemoveTasksCallback {
    @Override
    public void onDone() {
        DownloadFragmentPresenter.LOG.debug("download task removed");
    }
}
