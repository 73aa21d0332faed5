package common;

import download.DownloadTaskController;

/**
 * The download controller's merged task listener (target, kind).
 */
public final class ControllerCallback implements DownloadTaskController.TaskListener {
    public final Object target;
    public final int kind;

    public ControllerCallback(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onEvent(long taskId) {
        switch (kind) {
            case 7:
                // A task that is pausing, paused or cancelled no longer has a result to show, so
                // its notification (task id + 2000) is cleared.
                ((DownloadTaskController) target).listener.cancelNotification(taskId);
                return;
            default:
                throw new IllegalArgumentException("kind " + kind);
        }
    }
}
