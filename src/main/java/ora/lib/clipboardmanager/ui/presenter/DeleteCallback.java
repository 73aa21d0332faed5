/*
 * Logs a failed clip deletion through the presenter's logger and ignores cancellation; one
 * instance serves every DeleteClipContentTask.
 */
package ora.lib.clipboardmanager.ui.presenter;

import app.clipboard.task.DeleteClipContentTask;

public final class DeleteCallback implements DeleteClipContentTask.DeleteCallback {
    @Override
    public final void onResult(boolean success) {
        if (!success) {
            ClipboardManagerPresenter.LOG.error("Fail to delete clip content", null);
        }
    }

    @Override
    public final void onCancelled() {
    }
}
