package app.download4;

import android.content.Context;

import org.greenrobot.eventbus.EventBus;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.core3.Logger2;
import app.download.DownloadManager;
import app.download.config.DownloaderCallbackImpl;
import app.download2.DownloadInfo;
import app.download5.DownloadTaskDao;
import download.DownloadTaskController;
import model.DownloadTask;

/**
 * The download engine: one per process. It owns the task store, the downloader and its callback,
 * runs task work on its executor and posts a DownloadTaskProgressEvent for every state change.
 */
public final class DownloadTaskProgressEvents {
    public static final Logger2 LOG = new Logger2("DownloadTaskManager");
    public static volatile DownloadTaskProgressEvents instance;

    /** Task states as the download_task table stores them. */
    public static final int STATE_IN_QUEUE = 2;
    public static final int STATE_PAUSED = 7;
    public static final int STATE_COMPLETE = 13;

    /** Every change a task goes through; the event carries one of these. */
    public enum EventType {
        Create, InQueue, Start, PreProcessing, ProgressChange, PostProcessing, onMimeTypeAvailable,
        onTotalSizeAvailable, onPausing, onPaused, onResuming, onStopping, onStopped, onError, onComplete,
        Delete, FileAdded, Opened
    }

    /*
     * The browser presenters name the change type State; it holds the same values, so their
     * comparisons work.
     */
    public interface State {
        EventType Create = EventType.Create;
        EventType onStopped = EventType.onStopped;
        EventType onError = EventType.onError;
    }

    /** Posted on the EventBus for each task change; value is the progress, size or error code. */
    public static final class DownloadTaskProgressEvent {
        public final long taskId;
        public final EventType type;
        public final EventType state;
        public final EventType updateType;
        public final Object value;

        public DownloadTaskProgressEvent(long taskId, EventType type, Object value) {
            this.taskId = taskId;
            this.type = type;
            this.state = type;
            this.updateType = type;
            this.value = value;
        }
    }

    /** Posted back to the caller when a batch of task work is done. */
    /** Told on the main thread once a queued engine step (a start, a batch removal) is done. */
    public interface Callback {
        void onDone();
    }

    /** Clears a task's notification. */
    public interface Listener {
        void cancelNotification(long taskId);

        void dismissNotification(int notificationId);
    }

    /** Told when a task starts, pauses or is cancelled (a DownloadTaskController.TaskListener). */
    public interface TaskCallback {
    }

    /** Told when an album task completes. */
    public interface TrackerCallback {
    }

    /** Told of progress and of delays (a DownloadCallbacks.ProgressHandler). */
    public interface ProgressListener {
    }

    /** The downloader callback's listener: hands its notices on to this engine. */
    public static final class ListenerImpl implements DownloaderCallbackImpl.Listener {
        public final DownloadTaskProgressEvents outer;

        public ListenerImpl(DownloadTaskProgressEvents outer) {
            this.outer = outer;
        }
    }

    public final Context context;
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public final DownloadTaskDao taskStore;
    public final DownloadManager taskManager;
    public final DownloaderCallbackImpl downloaderCallback;
    public Listener notificationListener;
    public Object resultListener;
    public TaskCallback callback;
    public TrackerCallback trackerCallback;
    public ProgressListener progressListener;

    private DownloadTaskProgressEvents(Context context) {
        this.context = context.getApplicationContext();
        this.taskStore = new DownloadTaskDao(this.context);
        this.taskManager = new DownloadManager();
        this.downloaderCallback = new DownloaderCallbackImpl(this.context, this, this.taskStore);
        this.downloaderCallback.listener = new ListenerImpl(this);
        // The single-file downloader reports to the callback, which stores and posts each change.
        this.taskManager.taskQueue.listener = this.downloaderCallback;
        // Stream (HLS) tasks report through the same table and events.
        this.taskManager.m3u8Downloader.database = new app.downloadevents.DownloadEventHandler(this);
        // Failed downloads are retried while the engine runs.
        DownloadTaskRetryController.getInstance(this.context);
    }

    public static DownloadTaskProgressEvents getInstance(Context context) {
        if (instance == null) {
            synchronized (DownloadTaskProgressEvents.class) {
                if (instance == null) {
                    instance = new DownloadTaskProgressEvents(context);
                }
            }
        }
        return instance;
    }

    public void dispatchEvent(long taskId, EventType type, Object value) {
        EventBus.getDefault().post(new DownloadTaskProgressEvent(taskId, type, value));
    }

    /** A task that is gone from the store gets no more events. */
    public boolean shouldSkip(long taskId) {
        return taskStore.getById(taskId) == null;
    }

    /** The downloader's request for a stored task. */
    public static DownloadInfo toTaskInfo(DownloadTask task) {
        return DownloadTaskController.toTaskInfo(task);
    }

    /** Queues the task with the downloader. resume keeps the bytes already fetched. */
    public void startTask(long taskId, boolean resume) {
        DownloadTask task = taskStore.getById(taskId);
        if (task == null) {
            return;
        }
        if (!resume) {
            taskStore.updateDownloadedSize(taskId, 0);
        }
        taskStore.updateState(taskId, STATE_IN_QUEUE);
        dispatchEvent(taskId, resume ? EventType.onResuming : EventType.InQueue, null);
        taskManager.startTask(toTaskInfo(task));
    }

    /**
     * Puts the task back to be fetched again, as after its file was moved; resume keeps the bytes
     * already fetched. It is not started here: the caller (DownloaderCallbackImpl.onError) goes on
     * to record the error, which hands the task to the retry controller, and a running task in the
     * error state would be stopped at its next progress report.
     */
    public void requeueTask(long taskId, boolean resume) {
        if (!resume) {
            taskStore.updateDownloadedSize(taskId, 0);
        }
    }

    public void pauseTask(long taskId) {
        DownloadTask task = taskStore.getById(taskId);
        if (task != null) {
            taskManager.pauseTask(toTaskInfo(task));
        }
        taskStore.updateState(taskId, STATE_PAUSED);
        dispatchEvent(taskId, EventType.onPaused, null);
    }

    public void finishTask(long taskId) {
        taskStore.updateState(taskId, STATE_COMPLETE);
        dispatchEvent(taskId, EventType.onComplete, null);
    }

    /** Stops the task, then deletes its row and what it has written to disk. */
    public void removeTask(long taskId) {
        DownloadTask task = taskStore.getById(taskId);
        if (task != null) {
            taskManager.pauseTask(toTaskInfo(task));
            for (String path : new String[]{task.localPath, task.tempFilePath}) {
                if (path != null && !path.isEmpty()) {
                    new java.io.File(path).delete();
                }
            }
        }
        taskStore.delete(taskId);
        dispatchEvent(taskId, EventType.Delete, null);
    }
}
