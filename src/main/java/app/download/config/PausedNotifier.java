/*
 * Runnable that DownloaderCallbackImpl.onPaused posts through AppContext.post. When run, it goes
 * from the owner's listener to its DownloadTaskProgressEvents and, if that object's callback is
 * set, calls the callback's onEvent with the task id.
 */
package app.download.config;

import download.DownloadTaskController.TaskListener;

import app.download4.DownloadTaskProgressEvents;
import app.download4.DownloadTaskProgressEvents.ListenerImpl;
import app.download4.DownloadTaskProgressEvents.TaskCallback;

public final class PausedNotifier implements Runnable {
    public final DownloaderCallbackImpl owner;
    public final long taskId;

    public PausedNotifier(final DownloaderCallbackImpl owner, final long taskId) {
        super();
        this.owner = owner;
        this.taskId = taskId;
    }

    @Override
    public final void run() {
        // The listener is fetched when run executes. A listener other than ListenerImpl, or a
        // callback other than TaskListener, makes the cast throw.
        final ListenerImpl listener = (ListenerImpl) owner.listener;
        final DownloadTaskProgressEvents host = listener.outer;
        final TaskCallback l = host.callback;
        if (l != null) {
            TaskListener taskListener = (TaskListener) l;
            final long id = taskId;
            taskListener.onEvent(id);
        }
    }
}
