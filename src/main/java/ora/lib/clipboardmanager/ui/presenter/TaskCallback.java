/*
 * Logs failed SetClipContentTask results through the presenter's logger and ignores cancellation;
 * one instance serves every such task.
 */
package ora.lib.clipboardmanager.ui.presenter;

import app.clipboard.task.SetClipContentTask;

public final class TaskCallback implements SetClipContentTask.Callback {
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
