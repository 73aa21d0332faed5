/*
 * Runs M3U8 downloads through AdEventDispatcher while keeping local state: a two-thread executor
 * for listener work, a map of tasks by id, and per-task timestamps used to rate-limit progress.
 * The constructor installs a DownloadListener2 on the dispatcher singleton, so each new instance
 * replaces the listener set by an earlier one. The database field is not set here. It has to be
 * assigned before startDownload starts an item or ensureUniqueFilePath changes a path, because
 * both call it.
 */
package app.download;

import android.text.TextUtils;

import app.ads.AdEventDispatcher;
import app.core3.Logger2;
import app.device.FileUtils;
import app.download2.DownloadInfo;
import app.downloadevents.DownloadEventHandler;
import app.parser.HeaderParser;
import app.videotask.VideoTaskItem;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class M3u8Downloader {
    public static final Logger2 logger;
    public final ExecutorService executor;
    public final ConcurrentHashMap<Long, Long> lastUpdateTimes;
    public DownloadEventHandler database;
    public final ConcurrentHashMap<Long, DownloadInfo> tasks;

    static {
        logger = new Logger2("DownloaderForM3U8");
    }

    public M3u8Downloader() {
        // Two worker threads run every runnable queued by DownloadListener2, so at most two run at
        // once.
        executor = Executors.newFixedThreadPool(2);
        tasks = new ConcurrentHashMap();
        lastUpdateTimes = new ConcurrentHashMap();
        AdEventDispatcher.getInstance().listener = new DownloadListener2(this);
    }

    /**
     * Asks FileUtils for a unique file based on the task's local path. Only when the returned
     * absolute path differs are the task and its database row updated; an unchanged path causes no
     * write.
     */
    public static void ensureUniqueFilePath(M3u8Downloader downloader, DownloadInfo task) {
        File file = FileUtils.getUniqueFile(new File(task.localPath));
        if (!file.getAbsolutePath().equals(task.localPath)) {
            String path = task.localPath = file.getAbsolutePath();
            downloader.database.updateFilePath(task.id, path);
        }
    }

    /**
     * Returns true only when both paths are non-empty, the source exists and FileUtils.moveFile
     * completes without an IOException. The target passes through FileUtils.getUniqueFile first,
     * as in ensureUniqueFilePath.
     */
    public static boolean moveFile(M3u8Downloader downloader, String filePath, String targetPath) {
        logger.debug("moveFile, filePath:" + filePath + ", targetPath: " + targetPath);
        boolean moved = false;
        if (!TextUtils.isEmpty(filePath) && !TextUtils.isEmpty(targetPath)) {
            File file = new File(filePath);
            if (!file.exists()) {
                logger.error("srcFile not exist", null);
            } else {
                File targetFile = FileUtils.getUniqueFile(new File(targetPath));
                try {
                    FileUtils.moveFile(file, targetFile);
                    moved = true;
                } catch (IOException e) {
                    logger.error("Move error", e);
                }
            }
        } else {
            logger.debug("file path or targetPath is null");
        }
        return moved;
    }

    public final void startDownload(DownloadInfo task) {
        Long id = task.id;
        ConcurrentHashMap<Long, DownloadInfo> taskMap = tasks;
        // An entry already stored under this id is kept, so the stored task, not the argument,
        // supplies the path, headers and list below.
        if (taskMap.size() == 0 || !taskMap.containsKey(id)) {
            taskMap.put(id, task);
        }
        DownloadInfo storedTask = taskMap.get(id);
        if (storedTask == null) {
            return;
        }
        String name = FileUtils.getFileName(storedTask.localPath);
        String key = task.useSecondaryKey ? task.secondaryKey : task.primaryKey;
        VideoTaskItem item = new VideoTaskItem(key, name, String.valueOf(storedTask.id));
        // The item is started only when its new state is 0. The old database download entry is
        // removed before the dispatcher is asked to start it.
        if (item.state == 0) {
            AdEventDispatcher.getInstance().prepareTask(key, false);
            HashMap headers = HeaderParser.parseMap(storedTask.headers);
            ArrayList listData = HeaderParser.parseList(storedTask.listData);
            database.removeDownload(id);
            AdEventDispatcher.getInstance().startTask(item, headers, listData);
        }
    }
}
