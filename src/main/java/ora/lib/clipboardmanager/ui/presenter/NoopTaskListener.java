/*
 * Empty EditCallback given to each EditClipContentTask the presenter starts.
 */
package ora.lib.clipboardmanager.ui.presenter;

import app.clipboard.task.EditClipContentTask;

public final class NoopTaskListener implements EditClipContentTask.EditCallback {
}
