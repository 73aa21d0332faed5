/*
 * Runnable that DownloaderCallbackImpl.onCancelling posts through AppContext.post. When run, it
 * reaches the DownloadTaskProgressEvents behind the owner's listener and, if that object's
 * callback is present, hands it the task id through onEvent.
 */
package app.download.config;

import download.DownloadTaskController.TaskListener;

import app.download4.DownloadTaskProgressEvents;
import app.download4.DownloadTaskProgressEvents.ListenerImpl;
import app.download4.DownloadTaskProgressEvents.TaskCallback;

public final class CancellingNotifier implements Runnable {
    public final DownloaderCallbackImpl owner;
    public final long taskId;

    public CancellingNotifier(final DownloaderCallbackImpl owner, final long taskId) {
        super();
        this.owner = owner;
        this.taskId = taskId;
    }

    @Override
    public final void run() {
        // The listener field is read at run time, not when the Runnable is posted. Both casts
        // throw if the objects are of another type.
        final ListenerImpl listener = (ListenerImpl) owner.listener;
        final DownloadTaskProgressEvents host = listener.outer;
        final TaskCallback l = host.callback;
        if (l != null) {
            final TaskListener taskListener = (TaskListener) l;
            final long id = taskId;
            taskListener.onEvent(id);
        }
    }
}
