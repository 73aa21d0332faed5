package app.downloadevents;

import java.io.File;

import app.device.FileUtils;
import app.download.M3u8Downloader;
import app.download4.DownloadTaskProgressEvents;
import app.download5.DownloadTaskDao;
import app.videotask.VideoTaskItem;
import model.DownloadTask;

/**
 * What the stream downloader's reports do to the download task table and the engine's events.
 * A stream item's subtitle is its task id.
 */
public final class DownloadEventHandler {
    public final DownloadTaskProgressEvents engine;
    public final DownloadTaskDao taskStore;

    public DownloadEventHandler(DownloadTaskProgressEvents engine) {
        this.engine = engine;
        this.taskStore = engine.taskStore;
    }

    public void updateFilePath(long taskId, String path) {
        taskStore.updateLocalPath(taskId, path);
    }

    /** A stream task handed to the downloader afresh starts from nothing: its stored progress goes. */
    public void removeDownload(long taskId) {
        taskStore.updateDownloadedSize(taskId, 0);
    }

    /**
     * A stream download stopped: code 9 when it waits for Wi-Fi (the only-Wi-Fi setting), else the
     * error code (1 network, 2 refused by the server, 3 other), which the retry controller reads.
     */
    public void updateState(int code, long taskId) {
        if (code == 9) {
            taskStore.updateState(taskId, 11);
            engine.dispatchEvent(taskId, DownloadTaskProgressEvents.EventType.onPaused, null);
            return;
        }
        taskStore.updateErrorCode(code, taskId);
        taskStore.updateState(taskId, 10);
        engine.dispatchEvent(taskId, DownloadTaskProgressEvents.EventType.onError, code);
    }

    /** Progress of joining a finished stream's pieces into one file, as a percentage. */
    public void updateProgress(int processingProgress, long taskId) {
        engine.downloaderCallback.onPostProcessing(processingProgress, taskId);
    }

    /** Progress of a stream download; progress is a percentage. */
    public void updateProgress(long taskId, long totalSize, long downloadedSize, long speed, long progress) {
        if (totalSize > 0) {
            taskStore.updateTotalSize(taskId, totalSize);
        }
        taskStore.updateProgress(taskId, downloadedSize, speed, progress);
        engine.dispatchEvent(taskId, DownloadTaskProgressEvents.EventType.ProgressChange, progress);
    }

    /** The stream's playlist has been read: the task's preparation is complete and fetching follows. */
    public void markCompleted(long taskId) {
        taskStore.updateState(taskId, 3);
        engine.dispatchEvent(taskId, DownloadTaskProgressEvents.EventType.PreProcessing, null);
    }

    /** The stream downloader has stopped the task on a pause (as the file downloader's onPaused does). */
    public void onPaused(long taskId) {
        DownloadTask task = taskStore.getById(taskId);
        if (task != null && task.state != 13 && taskStore.updateState(taskId, 7)) {
            engine.dispatchEvent(taskId, DownloadTaskProgressEvents.EventType.onPaused, null);
        }
    }

    /** The stream downloader has queued the task behind others (as the file downloader's onInQueue does). */
    public void onInQueue(long taskId) {
        if (taskStore.updateState(taskId, 2)) {
            engine.dispatchEvent(taskId, DownloadTaskProgressEvents.EventType.InQueue, null);
        }
    }

    /** The stream download has begun fetching. */
    public void onStreamStarted(VideoTaskItem item) {
        long taskId = Long.parseLong(item.subtitle);
        taskStore.updateState(taskId, 4);
        engine.dispatchEvent(taskId, DownloadTaskProgressEvents.EventType.Start, null);
    }

    /** The joined file goes to the task's path (a free name beside it if taken); the task is complete. */
    public void onStreamComplete(M3u8Downloader downloader, VideoTaskItem item) {
        long taskId = Long.parseLong(item.subtitle);
        DownloadTask task = taskStore.getById(taskId);
        if (task == null) {
            return;
        }
        File target = FileUtils.getUniqueFile(new File(task.localPath));
        if (M3u8Downloader.moveFile(downloader, item.localFile, target.getAbsolutePath())) {
            updateFilePath(taskId, target.getAbsolutePath());
            long size = target.length();
            taskStore.updateTotalSize(taskId, size);
            taskStore.updateProgress(taskId, size, 0, 100);
            engine.finishTask(taskId);
            downloader.tasks.remove(taskId);
        } else {
            taskStore.updateState(taskId, 10);
            engine.dispatchEvent(taskId, DownloadTaskProgressEvents.EventType.onError, null);
        }
    }
}
