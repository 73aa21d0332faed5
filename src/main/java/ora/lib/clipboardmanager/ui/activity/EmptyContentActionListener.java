/*
 * Discards both the result and the cancellation of a SetClipContentTask;
 * ClipboardManagerContentActivity keeps one as its emptyListener.
 */
package ora.lib.clipboardmanager.ui.activity;

import app.clipboard.task.SetClipContentTask;

public final class EmptyContentActionListener implements SetClipContentTask.Callback {

    @Override
    public final void onResult(boolean result) {
        // ignore
    }

    @Override
    public final void onCancelled() {
        // ignore
    }
}
