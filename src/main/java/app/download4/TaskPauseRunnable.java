package app.download4;

/** Pauses one task on the engine's executor. */
public final class TaskPauseRunnable implements Runnable {
    public final DownloadTaskProgressEvents task;
    public final long taskId;

    public TaskPauseRunnable(DownloadTaskProgressEvents task, long taskId) {
        this.task = task;
        this.taskId = taskId;
    }

    @Override
    public void run() {
        task.pauseTask(taskId);
    }
}
