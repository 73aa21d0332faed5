/*
 * Runnable that DownloaderCallbackImpl.onCancelled posts through AppContext.post. When it runs, it
 * follows the owner's listener to its DownloadTaskProgressEvents and, if that object's callback is
 * set, passes the task id to the callback's onEvent.
 */
package app.download.config;

import download.DownloadTaskController.TaskListener;

import app.download4.DownloadTaskProgressEvents;
import app.download4.DownloadTaskProgressEvents.ListenerImpl;
import app.download4.DownloadTaskProgressEvents.TaskCallback;

public final class CancelledNotifier implements Runnable {
    public final DownloaderCallbackImpl owner;
    public final long taskId;

    public CancelledNotifier(final DownloaderCallbackImpl owner, final long taskId) {
        super();
        this.owner = owner;
        this.taskId = taskId;
    }

    @Override
    public final void run() {
        // owner.listener is read when run executes. It must be a ListenerImpl and the callback a
        // TaskListener, or the casts throw ClassCastException.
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
