package app.browser.core;

import android.widget.Filter;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import app.browser.model.DownloadItem;
import app.core3.Logger2;
import model.DownloadTask;

/**
 * The downloads screen's three pages, narrowed by the search text: the finished tasks
 * (completedTasks, page 0), the ones under way (runningTasks, page 1) and the failed ones
 * (failedTasks, page 2), as the screen's indicator counts them. The screen's reload hands every
 * task in (setTasks); a filter run posts a DownloadTaskUpdateEvent.
 */
public final class DownloadTaskEvents {
    public static final Logger2 LOG = new Logger2("DownloadTaskEvents");
    private static volatile DownloadTaskEvents instance;

    public final ArrayList<DownloadTask> completedTasks = new ArrayList<>();
    public final ArrayList<DownloadTask> runningTasks = new ArrayList<>();
    public final ArrayList<DownloadTask> failedTasks = new ArrayList<>();
    public String filterText = "";
    /** Every task of the last reload; replaced whole, so a running filter keeps the list it read. */
    private volatile List<DownloadTask> tasks = new ArrayList<>();
    /** One filter for every reload, so its runs queue one after another and a newer one replaces the pending one. */
    private FilterTask filterTask;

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

    /** Takes the tasks of a reload and sorts them into the pages again. */
    public void setTasks(List<DownloadTask> tasks) {
        this.tasks = tasks;
        if (filterTask == null) {
            filterTask = new FilterTask();
        }
        filterTask.filter(filterText);
    }

    /** Sorts the tasks into the pages off the main thread and publishes them on it. */
    public final class FilterTask extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            String text = constraint == null ? "" : constraint.toString().toLowerCase();
            ArrayList<DownloadTask> found = new ArrayList<>();
            for (DownloadTask task : tasks) {
                if (text.isEmpty() || (task.name != null && task.name.toLowerCase().contains(text))) {
                    found.add(task);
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
            completedTasks.clear();
            runningTasks.clear();
            failedTasks.clear();
            for (DownloadTask task : (ArrayList<DownloadTask>) results.values) {
                if (task.isCompleted()) {
                    completedTasks.add(task);
                } else if (new DownloadItem(task).isFailed()) {
                    failedTasks.add(task);
                } else {
                    runningTasks.add(task);
                }
            }
            LOG.debug("filter done, count: " + results.count);
            EventBus.getDefault().post(new DownloadTaskUpdateEvent());
        }
    }
}
