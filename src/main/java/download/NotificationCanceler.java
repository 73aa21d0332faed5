/*
 * Dismisses one task's download notification on whatever thread runs it, by giving the
 * controller's listener that task's notification id.
 */
package download;

public final class NotificationCanceler implements Runnable {
    public final DownloadTaskController controller;
    public final long taskId;

    public NotificationCanceler(DownloadTaskController downloadTaskController, long taskId) {
        this.controller = downloadTaskController;
        this.taskId = taskId;
    }

    @Override
    public void run() {
        // Notification ids are the task id offset by 2000
        this.controller.listener.dismissNotification((int) (this.taskId + 2000));
    }
}
