package app.callback;

import app.download4.DownloadTaskProgressEvents;

/** Told on the main thread (onDone) once a batch of download tasks has been removed. */
public interface RemoveTasksCallback extends DownloadTaskProgressEvents.Callback {
}
