/*
 * Sends download tasks to one of two engines depending on each task's paused flag. When the flag
 * is set, the task goes to the M3U8 path, backed by AdEventDispatcher's video task map and
 * M3u8Downloader's task map. When it is clear, the task goes to the SingleFileDownloader queue.
 * Dispatcher items are looked up by secondaryKey when useSecondaryKey is set and by primaryKey
 * otherwise, the same rule M3u8Downloader uses when it creates them.
 */
package app.download;



import app.ads.AdEventDispatcher;
import app.core3.Logger2;
import app.download2.DownloadInfo;
import app.download2.SingleFileDownloader;
import app.parser.HeaderParser;
import app.videotask.VideoTaskItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

public final class DownloadManager {
    public static final Logger2 logger = new Logger2("Downloader");
    public final M3u8Downloader m3u8Downloader;
    public final SingleFileDownloader taskQueue;

    public DownloadManager() {
        taskQueue = new SingleFileDownloader();
        m3u8Downloader = new M3u8Downloader();
    }

    /**
     * A task counts as added if the single-file queue reports it, or if M3u8Downloader holds it
     * and the dispatcher still has an item under its active key.
     */
    public boolean isTaskAdded(long id) {
        if (taskQueue.isTaskQueued(id)) {
            return true;
        }
        DownloadInfo task = m3u8Downloader.tasks.get(id);
        return task != null && AdEventDispatcher.getInstance().videoTasks.containsKey(task.useSecondaryKey ? task.secondaryKey : task.primaryKey);
    }

    public boolean pauseTask(DownloadInfo task) {
        if (task.paused) {
            String key = task.useSecondaryKey ? task.secondaryKey : task.primaryKey;
            logger.debug("pause download " + key);
            AdEventDispatcher dispatcher = AdEventDispatcher.getInstance();
            ConcurrentHashMap videoTasks = dispatcher.videoTasks;
            if (videoTasks.containsKey(key)) {
                dispatcher.pauseTask((VideoTaskItem) videoTasks.get(key));
            }
        } else {
            // On the single-file side, the running list is searched before the pending list, and
            // only the first list that contains the id is acted on.
            SingleFileDownloader downloader = taskQueue;
            long id = task.id;
            SingleFileDownloader.logger.debug("Pause " + id);
            DownloadInfo finded;
            // The lock covers only the list lookup and removal; the listener callbacks run after
            // it has been released.
            synchronized (downloader.lock) {
                finded = SingleFileDownloader.findTask(id, downloader.runningTasks);
            }
            // A task found in runningTasks is flagged, taken out of the list and reported as
            // paused at once. A task found in pendingTasks stays in its list, is flagged and is
            // reported as pausing.
            if (finded != null) {
                SingleFileDownloader.logger.debug("In queue, just pause");
                finded.pauseRequested = true;
                synchronized (downloader.lock) {
                    downloader.runningTasks.remove(finded);
                }
                if (downloader.listener != null) {
                    downloader.listener.onPaused(finded.id);
                }
            } else {
                synchronized (downloader.lock) {
                    finded = SingleFileDownloader.findTask(id, downloader.pendingTasks);
                }
                if (finded != null) {
                    finded.pauseRequested = true;
                    if (downloader.listener != null) {
                        SingleFileDownloader.logger.debug("Downloading, begin pausing");
                        downloader.listener.onPausing(finded.id);
                    }
                } else {
                    SingleFileDownloader.logger.debug("Cannot find task:" + id);
                }
            }
        }
        // Tasks with the paused flag always yield true. Any other task yields true only if the
        // single-file queue no longer holds its id after the attempt above.
        return !task.paused && taskQueue.isTaskQueued(task.id) ? false : true;
    }

    public void startTask(DownloadInfo task) {
        if (task.paused) {
            M3u8Downloader downloader = m3u8Downloader;
            String key = task.useSecondaryKey ? task.secondaryKey : task.primaryKey;
            ConcurrentHashMap<Long, DownloadInfo> tasks = downloader.tasks;
            // A task that is already in M3u8Downloader's map and has a dispatcher item is
            // restarted with its stored headers and list. Any other flagged task goes through
            // startDownload, which registers it first.
            if (tasks.containsKey(task.id) && tasks.get(task.id) != null
                    && AdEventDispatcher.getInstance().videoTasks.containsKey(key)) {
                HashMap headers = HeaderParser.parseMap(task.headers);
                ArrayList listData = HeaderParser.parseList(task.listData);
                // An empty parsed list falls back to a one-element list holding the task's
                // download URL.
                if (listData.size() == 0) {
                    listData.add(task.downloadUrl);
                }
                AdEventDispatcher dispatcher = AdEventDispatcher.getInstance();
                ConcurrentHashMap videoTasks = dispatcher.videoTasks;
                // The dispatcher map is concurrent, so the key is checked again before get,
                // keeping a removed entry from being passed to startTask.
                if (videoTasks.containsKey(key)) {
                    dispatcher.startTask((VideoTaskItem) videoTasks.get(key), headers, listData);
                }
            } else {
                downloader.startDownload(task);
            }
        } else {
            taskQueue.addToQueue(task);
        }
    }
}
