package app.browser.core;

import android.widget.Filter;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

import app.core3.AppContext;
import app.core3.Logger2;
import app.download4.DownloadTaskProgressEvents;
import app.download5.DownloadTaskCursor;
import model.DownloadTask;

/**
 * The finished downloads that the downloads screens list: all of them, the images and the
 * videos, narrowed by the search text. A new filter run posts a DownloadTaskUpdateEvent.
 */
public final class DownloadTaskEvents {
    public static final Logger2 LOG = new Logger2("DownloadTaskEvents");
    /** The state the engine writes when a task has completed. */
    private static final int STATE_COMPLETED = 13;
    private static volatile DownloadTaskEvents instance;

    public final ArrayList<DownloadTask> allItems = new ArrayList<>();
    public final ArrayList<DownloadTask> imageItems = new ArrayList<>();
    public final ArrayList<DownloadTask> videoItems = new ArrayList<>();
    public String filterText = "";

    /** Posted when the lists change. */
    public static class DownloadTaskEvent {
    }

    public static final class DownloadTaskUpdateEvent extends DownloadTaskEvent {
    }

    public static DownloadTaskEvents getInstance() {
        if (instance == null) {
            synchronized (DownloadTaskEvents.class) {
                if (instance == null) {
                    instance = new DownloadTaskEvents();
                }
            }
        }
        return instance;
    }

    /** Reads the finished tasks off the main thread and publishes them on it. */
    public final class FilterTask extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            String text = constraint == null ? "" : constraint.toString().toLowerCase();
            ArrayList<DownloadTask> found = new ArrayList<>();
            DownloadTaskProgressEvents engine = DownloadTaskProgressEvents.getInstance(AppContext.context);
            try (DownloadTaskCursor cursor = engine.taskStore.query(new int[]{STATE_COMPLETED})) {
                while (cursor.moveToNext()) {
                    DownloadTask task = cursor.toTask();
                    if (text.isEmpty() || (task.name != null && task.name.toLowerCase().contains(text))) {
                        found.add(task);
                    }
                }
            }
            FilterResults results = new FilterResults();
            results.values = found;
            results.count = found.size();
            return results;
        }

        @Override
        @SuppressWarnings("unchecked")
        protected void publishResults(CharSequence constraint, FilterResults results) {
            allItems.clear();
            imageItems.clear();
            videoItems.clear();
            for (DownloadTask task : (ArrayList<DownloadTask>) results.values) {
                allItems.add(task);
                String mime = task.mimeType == null ? "" : task.mimeType;
                if (mime.startsWith("image")) {
                    imageItems.add(task);
                } else if (task.isVideo()) {
                    videoItems.add(task);
                }
            }
            LOG.debug("filter done, count: " + allItems.size());
            EventBus.getDefault().post(new DownloadTaskUpdateEvent());
        }
    }
}
