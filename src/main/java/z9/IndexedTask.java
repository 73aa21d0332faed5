package z9;

import android.os.Handler;
import android.os.Looper;

import java.util.List;

import app.browser.model.Attachment;
import app.browser.web.DownloadListFragment;
import app.browser.web.ScrollToPositionTask;

/**
 * The app's merged background step with a target and a list: 5 finds the task just downloaded in
 * the downloads list and scrolls the list to its row, which then blinks.
 */
public final class IndexedTask implements Runnable {
    public final int type;
    public final Object target;
    public final Object arg;

    public IndexedTask(int type, Object target, Object arg) {
        this.type = type;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public final void run() {
        switch (type) {
            default: {
                DownloadListFragment fragment = (DownloadListFragment) target;
                long taskId = fragment.taskId;
                // Rows are flat: each group's header, then its items.
                int position = 0;
                for (Attachment group : (List<Attachment>) arg) {
                    position++;
                    for (int i = 0; i < group.getItemCount(); i++, position++) {
                        if (group.items.get(i).info.id == taskId) {
                            new Handler(Looper.getMainLooper()).post(new ScrollToPositionTask(fragment, position));
                            return;
                        }
                    }
                }
                DownloadListFragment.LOG.debug("task not in the list: " + taskId);
                break;
            }
        }
    }
}
