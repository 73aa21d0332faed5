/*
 * Runnable that DownloaderCallbackImpl.onPausing posts through AppContext.post. When it runs, it
 * follows the owner's listener to its DownloadTaskProgressEvents and, if that object's callback is
 * set, delivers the task id through onEvent.
 */
package app.download.config;

import download.DownloadTaskController.TaskListener;

import app.download4.DownloadTaskProgressEvents;
import app.download4.DownloadTaskProgressEvents.ListenerImpl;
import app.download4.DownloadTaskProgressEvents.TaskCallback;

public final class PausingNotifier implements Runnable {
    public final DownloaderCallbackImpl owner;
    public final long taskId;

    public PausingNotifier(final DownloaderCallbackImpl owner, final long taskId) {
        super();
        this.owner = owner;
        this.taskId = taskId;
    }

    @Override
    public final void run() {
        // Read at run time rather than at posting. The casts require a ListenerImpl listener and a
        // TaskListener callback.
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
