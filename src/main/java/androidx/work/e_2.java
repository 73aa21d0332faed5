package androidx.work;

import app.download5.DownloadTaskCursor;
import app.ui6.ImageLoadCallback;

import backgroundtask.BackgroundTaskManager;

import download.DownloadTaskController;

import downloadsettings.DownloadSettings;

import java.util.ArrayList;

/**
 * The app's small background and posted tasks; type picks the task and target is what it works on.
 */
public final class e_2 implements Runnable {
    // Download states that mean a transfer was under way (the running states minus post-processing).
    private static final int[] INTERRUPTED_STATES = {2, 4, 1, 3};

    public final Object target;
    public final int type;

    public e_2(Object target, int type) {
        this.target = target;
        this.type = type;
    }

    @Override
    public void run() {
        switch (type) {
            case 5:
                // The update dialog's image could not be fetched.
                ((ImageLoadCallback) target).onLoadFailed();
                return;
            case 8: {
                // Start-up work: with autoResume on, downloads that were under way when the
                // process ended are started again.
                if (DownloadSettings.config == null || !DownloadSettings.config.autoResume) {
                    return;
                }
                DownloadTaskController controller = DownloadTaskController.getInstance(((BackgroundTaskManager) target).context);
                ArrayList<Long> ids = new ArrayList<>();
                try (DownloadTaskCursor cursor = controller.taskStore.query(INTERRUPTED_STATES)) {
                    while (cursor.moveToNext()) {
                        ids.add(cursor.getId());
                    }
                }
                for (long id : ids) {
                    controller.resumeTask(id, false);
                }
                return;
            }
            default:
        }
    }
}
