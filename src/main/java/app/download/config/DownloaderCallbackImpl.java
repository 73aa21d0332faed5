/*
 * Turns download engine callbacks for a task id into stored state. Tasks are looked up through
 * manager.taskStore, each new value or state is written through taskStore, and
 * manager.dispatchEvent announces the change. The queue, start, pre-processing and progress
 * handlers pause again a task that is already pausing or paused instead of overwriting its state.
 * Most handlers dispatch only when their write reported a changed row. The cancel, pause and
 * completion handlers also post work through AppContext.post while listener is set, and onComplete
 * reuses onPostProcessing and onProgressUpdate before it stores the final state.
 */
package app.download.config;

import app.media.RemoteDataHelper;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;


import com.applovin.impl.zc_2;

import app.device.AndroidUtils;
import app.device.FileUtils;
import app.device.MediaScanner;
import app.device.MimeTypes;
import app.device.SizeFormatter;

import app.media2.DownloadPath;
import app.media2.GvLogHolder;
import app.media2.StorageFinder;

import app.downloadmodel.DownloadCache;
import model.DownloadTask;

import app.core3.AppContext;
import app.core3.Logger2;

import app.download4.DownloadTaskProgressEvents;
import app.download4.DownloadTaskProgressEvents.EventType;
import app.download4.DownloadTaskProgressEvents.TrackerCallback;

import app.download5.DownloadTaskDao;

import download.DownloadCompleteNotifier;
import download.DownloadTaskController;

import app.download.listener.DownloadListener2;

import app.download2.DownloadInfo;


import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.concurrent.locks.Lock;

/**
 * Persists engine callbacks for a task. Each value goes to its download_task row first. The cached
 * entry is patched under taskStore.writeLock only when that update touched a row, so the cache never
 * holds a value the database lacks.
 */
public final class DownloaderCallbackImpl implements DownloadListener2 {
    public static final Logger2 LOG = new Logger2("DownloaderCallbackImpl");
    /**
     * Application-wide context taken in the constructor. It is used for storage directories in
     * onError, for the network check and for the media scan after completion.
     */
    public final Context context;
    /**
     * Target of the writes here: dbHelper, cache, writeLock and the update helpers. The handlers
     * read tasks through manager.taskStore instead.
     */
    public final DownloadTaskDao taskStore;

    
    /**
     * Has no members. The notifiers cast the value held in listener to
     * DownloadTaskProgressEvents.ListenerImpl.
     */
    public interface Listener {
    }

    
    /**
     * Optional. While it is null, no notifier or completion Runnable is posted. Each posted
     * notifier reads this field again when it runs, not the value seen at posting time.
     */
    public Listener listener;

    /**
     * Supplies task lookups, pause and requeue requests, shouldSkip and event dispatch.
     */
    public final DownloadTaskProgressEvents manager;

    public DownloaderCallbackImpl(Context context, DownloadTaskProgressEvents mngr, DownloadTaskDao ds) {
        this.context = context.getApplicationContext();
        this.taskStore = ds;
        this.manager = mngr;
    }

    @Override
    public void onTempFilePathAvailable(final long id, final String tempFilePath) {
        final DownloadTask task = manager.taskStore.getById(id);
        if (task == null) {
            LOG.debug("Task data " + id + " is missing");
            return;
        }
        ContentValues values = new ContentValues();
        values.put("temp_file_path", tempFilePath);
        if (taskStore.dbHelper.getWritableDatabase().update("download_task", values, "_id=?", new String[]{String.valueOf(id)}) > 0) {
            Lock lock = taskStore.writeLock;
            lock.lock();
            try {
                DownloadTask cached = taskStore.cache.get(id);
                if (cached != null) {
                    cached.tempFilePath = tempFilePath;
                }
            } finally {
                lock.unlock();
            }
        }
    }

    @Override
    public void onMimeTypeAvailable(final long id, String mimeType) {
        LOG.debug("onMimeTypeAvailable, id:" + id + ", mimeType:" + mimeType);

        if (mimeType == null) {
            LOG.debug("MimeType is null");
            return;
        }

        // MP4 specific fix
        if ("application/mp4".equals(mimeType)) {
            // This match is case-sensitive, unlike the octet-stream check below. For example,
            // "Application/MP4" is kept as given.
            mimeType = "video/mp4";
        }
        // general fix
        if ("binary/octet-stream".equalsIgnoreCase(mimeType)) {
            mimeType = "video/mp4";
        }

        final DownloadTask task = manager.taskStore.getById(id);
        if (task == null) {
            LOG.debug("Task data " + id + " is missing");
            return;
        }

        // The comparison runs after normalisation, so a video/mp4 task that reports
        // application/mp4 causes no write or event.
        if (mimeType.equals(task.mimeType)) {
            return;
        }

        // Once is_audio is set (see onAudioDetected), the stored type is left as it is.
        if (task.isAudio) {
            return;
        }

        // The looked-up object is changed before the write, so it holds the new type even if no
        // row is updated.
        task.mimeType = mimeType;
        DownloadTaskDao.LOG.debug("==> updateMimeType, id: " + id + ", mimeType:" + mimeType);
        ContentValues values = new ContentValues();
        values.put("mime_type", mimeType);
        final boolean rv = taskStore.dbHelper.getWritableDatabase().update("download_task", values, "_id=?", new String[]{String.valueOf(id)}) > 0;
        if (rv) {
            Lock lock = taskStore.writeLock;
            lock.lock();
            try {
                DownloadTask cached = taskStore.cache.get(id);
                if (cached != null) {
                    cached.mimeType = mimeType;
                }
            } finally {
                lock.unlock();
            }
        }
        // The event goes out only for a write that changed a row.
        if (rv) {
            manager.dispatchEvent(id, EventType.onMimeTypeAvailable, mimeType);
        }
    }

    @Override
    public void onAudioPathAvailable(final long id, String path) {
        ContentValues values = new ContentValues();
        values.put("audio_path", path);
        if (taskStore.dbHelper.getWritableDatabase().update("download_task", values, "_id=?", new String[]{String.valueOf(id)}) > 0) {
            Lock lock = taskStore.writeLock;
            lock.lock();
            try {
                DownloadTask cached = taskStore.cache.get(id);
                if (cached != null) {
                    cached.audioPath = path;
                }
            } finally {
                lock.unlock();
            }
        }
    }

    @Override
    public void onVideoPathAvailable(final long id, String path) {
        ContentValues values = new ContentValues();
        values.put("video_path", path);
        if (taskStore.dbHelper.getWritableDatabase().update("download_task", values, "_id=?", new String[]{String.valueOf(id)}) > 0) {
            Lock lock = taskStore.writeLock;
            lock.lock();
            try {
                DownloadTask cached = taskStore.cache.get(id);
                if (cached != null) {
                    cached.videoPath = path;
                }
            } finally {
                lock.unlock();
            }
        }
    }

    @Override
    public void onStartDownload(final long id) {
        LOG.debug("onStartDownload, id:" + id);
        final DownloadTask task = manager.taskStore.getById(id);
        if (task == null) {
            LOG.debug("Task data " + id + " is missing");
            return;
        }
        final int s = task.state;
        // 6 = pausing, 7 = paused
        boolean paused = (s == 7 || s == 6);
        // A task already pausing (6) or paused (7) keeps its state, and pauseTask is requested
        // again, so a start reported after a pause request does not undo the pause.
        if (paused) {
            LOG.debug("onStartDownload. Task already paused, pause again.  taskId: " + id);
            manager.pauseTask(id);
        } else {
            // Audio tasks keep their state and get no Start event.
            if (task.isAudio) {
                LOG.debug("Task data is audio, don't change state");
                return;
            }
            final boolean rv = taskStore.updateState(id, 4);
            if (rv) {
                manager.dispatchEvent(id, EventType.Start, null);
            }
        }
    }

    @Override
    public void onPreProcessing(final long id) {
        LOG.debug("onPreProcessing, id: " + id);

        DownloadTaskProgressEvents mngr = manager;
        final DownloadTask task = mngr
                .taskStore
                .getById(id);

        if (task == null) {
            LOG.debug("Task data " + id + " is missing");
            return;
        }
        final int s = task.state;
        boolean paused = (s == 7 || s == 6);
        if (paused) {
            LOG.debug("onPreProcessing. Task already paused, pause again.  taskId: " + id);
            mngr.pauseTask(id);
        } else {
            if (task.isAudio) {
                LOG.debug("Task data is audio, don't change state");
                return;
            }
            final boolean rv = taskStore.updateState(id, 3);
            if (rv) {
                manager.dispatchEvent(id, EventType.PreProcessing, null);
            }
        }
    }

    @Override
    public void onPostProcessing(final int progress, final long id) {
        LOG.debug("onPostProcessing, id: " + id + ". processingProgress: " + progress);

        final DownloadTask task = manager.taskStore.getById(id);
        if (task == null) {
            LOG.debug("Task data " + id + " is missing");
            return;
        }
        // The state write result is not checked, and progress is stored either way.
        if (task.state != 12) {
            taskStore.updateState(id, 12);
        }
        int percent = progress;
        // Values above 100 are capped, so 130 becomes 100. Negative values pass through unchanged.
        if (percent > 100) {
            percent = 100;
        }
        DownloadTaskDao.LOG.debug("==> updateProcessingProgress, id: " + id + ", processingProgress: " + percent);
        ContentValues values = new ContentValues();
        values.put("processing_progress", Integer.valueOf(percent));
        final boolean rv = taskStore.dbHelper.getWritableDatabase().update("download_task", values, "_id=?", new String[]{String.valueOf(id)}) > 0;
        if (rv) {
            // Invalidate the store's cached query result
            taskStore.cachedIndex = -1;
            // cachedIds is cleared under stateLock, then the task's cache entry is patched under
            // writeLock. The two locks are taken one after the other and are not nested here.
            synchronized (taskStore.stateLock) {
                taskStore.cachedIds = null;
            }
            taskStore.writeLock.lock();
            try {
                DownloadTask cached = taskStore.cache.get(id);
                if (cached != null) {
                    cached.processingProgress = percent;
                }
            } finally {
                taskStore.writeLock.unlock();
            }
        }
        if (rv) {
            // The dispatched value is the capped percent, not the raw progress.
            manager.dispatchEvent(id, EventType.PostProcessing, percent);
        }
    }

    @Override
    public void onProgressUpdate(final long id, final long totalSize, final long downloadedSize, long speed, final long progress) {
        
        DownloadTaskProgressEvents manager = this.manager;
        final DownloadTask task = manager
                .taskStore
                .getById(id);

        if (task == null) {
            LOG.debug("Task data " + id + " is missing");
            return;
        }
        final int s = task.state;
        boolean paused = (s == 7 || s == 6);
        if (paused) {
            LOG.debug("onProgressUpdate. Task already paused, pause again.  taskId: " + id);
            manager.pauseTask(id);

        } else if (s == 10) {
            LOG.debug("onProgressUpdate. Task is error, pause again.  taskId: " + id);
            DownloadInfo info = DownloadTaskProgressEvents.toTaskInfo(task);
            manager.taskManager.pauseTask(info);
        } else {
            // Any other state is moved to 4 first, and the write result is not checked.
            if (s != 4) {
                taskStore.updateState(task.id, 4);
            }

            // A negative speed is stored as 0, so -1 becomes 0.
            if (speed < 0) {
                speed = 0;
            }
            // This check comes after the state write. A skipped update can therefore still move
            // the state to 4, but it stores no progress and dispatches nothing.
            if (manager.shouldSkip(id)) {
                return;
            }

            taskStore.updateProgress(id, downloadedSize, speed, progress);
            taskStore.updateTotalSize(id, totalSize);

            // Dispatched whatever updateProgress and updateTotalSize returned.
            manager.dispatchEvent(id, EventType.ProgressChange, progress);
            LOG.debug("onProgressUpdate, " + progress + ", taskId: " + id);
        }
    }

    @Override
    public void onAudioDetected(long id) {
        DownloadTaskDao ds = this.taskStore;
        ContentValues values = new ContentValues();
        values.put("is_audio", Boolean.TRUE);
        if (ds.dbHelper.getWritableDatabase().update("download_task", values, "_id=?", new String[]{String.valueOf(id)}) > 0) {
            Lock lock = ds.writeLock;
            lock.lock();
            try {
                DownloadTask cached = ds.cache.get(id);
                if (cached != null) {
                    cached.isAudio = true;
                }
            } finally {
                lock.unlock();
            }
        }
    }

    @Override
    public void onIdle() {
        
    }

    @Override
    public void onInQueue(final long id) {
        LOG.debug("onInQueue, id: " + id);
        DownloadTaskProgressEvents mngr = manager;
        final DownloadTask task = mngr
                .taskStore
                .getById(id);

        if (task == null) {
            LOG.debug("Task data " + id + " is missing");
            return;
        }
        final int s = task.state;
        boolean paused = (s == 7 || s == 6);
        if (paused) {
            LOG.debug("onInQueue. Task already paused, pause again.  taskId: " + id);
            mngr.pauseTask(id);
        } else {
            if (task.isAudio) {
                LOG.debug("Task data is audio, don't change state");
                return;
            }
            final boolean rv = taskStore.updateState(id, 2);
            if (rv) {
                manager.dispatchEvent(id, EventType.InQueue, null);
            }
        }
    }

    @Override
    public void onCancelling(final long id) {
        LOG.debug("onCancelling, id:" + id);

        final DownloadTask task = manager.taskStore.getById(id);
        if (task == null) {
            LOG.debug("Task data " + id + " is missing");
            return;
        }
        taskStore.updateState(id, 8);

        manager.dispatchEvent(id, EventType.onStopping, null);

        final Listener l = listener;
        if (l != null) {
            CancellingNotifier n = new CancellingNotifier(this, id);
            AppContext.post(n);
        }
    }

    @Override
    public void onCancelled(final long id) {
        LOG.debug("onCancelled, id:" + id);
        final DownloadTask task = manager.taskStore.getById(id);
        if (task == null) {
            LOG.debug("Task data " + id + " is missing");
            return;
        }
        taskStore.updateState(id, 9);
        manager.dispatchEvent(id, EventType.onStopped, null);

        final Listener l = listener;
        if (l != null) {
            CancelledNotifier n = new CancelledNotifier(this, id);
            AppContext.post(n);
        }
    }

    @Override
    public void onPausing(final long id) {
        LOG.debug("onPausing, id:" + id);

        final DownloadTask task = manager
                .taskStore
                .getById(id);

        if (task == null) {
            LOG.debug("Cannot find task data of task id:" + id);
            return;
        }

        final int s = task.state;

        // Each ignored state returns before any write or notifier, so a second onPausing for a
        // task at 6 does nothing.
        switch (s) {
            case 13:
                LOG.debug("Already complete. Ignore");
                return;
            case 6:
                LOG.debug("Already pausing. Ignore");
                return;
            case 7:
                LOG.debug("Already paused. Ignore");
                return;
            default:
        }

        final boolean rv = taskStore.updateState(id, 6);
        if (rv) {
            manager.dispatchEvent(id, EventType.onPausing, null);
        }

        // Posted even when the state write changed no row, as long as the state was not one of the
        // ignored ones.
        final Listener l = listener;
        if (l != null) {
            PausingNotifier n = new PausingNotifier(this, id);
            AppContext.post(n);
        }
    }

    @Override
    public void onPaused(final long id) {
        LOG.debug("onPaused, id:" + id);

        final DownloadTask task = manager
                .taskStore
                .getById(id);

        if (task == null) {
            LOG.debug("Task data " + id + " is missing");
            return;
        }

        final int s = task.state;
        if (s == 13) {
            LOG.debug("Already complete. Ignore onPaused callback. Id: " + id);
            return;
        }

        final boolean rv = taskStore.updateState(id, 7);
        if (rv) {
            manager.dispatchEvent(id, DownloadTaskProgressEvents.EventType.onPaused, null);
        }

        final Listener l = listener;
        if (l != null) {
            PausedNotifier n = new PausedNotifier(this, id);
            AppContext.post(n);
        }
    }

    @Override
    public void onTotalSizeAvailable(long id, long totalSize) {
        LOG.debug("onTotalSizeAvailable, id:" + id + ", totalSize:" + totalSize);

        DownloadTaskProgressEvents manager = this.manager;
        final DownloadTask task = manager.taskStore.getById(id);
        if (task == null) {
            LOG.debug("Task data " + id + " is missing");
            return;
        }
        // An unchanged size causes no write and no event.
        if (task.totalSize == totalSize) {
            return;
        }

        DownloadTaskDao ds = taskStore;
        boolean rv = ds.updateTotalSize(id, totalSize);
        if (rv) {
            manager.dispatchEvent(id, DownloadTaskProgressEvents.EventType.onTotalSizeAvailable, totalSize);
        }

        // Compared with the downloaded size read before the update. For example, 1,200 downloaded
        // with a new total of 1,000 stores 1,000 and dispatches ProgressChange carrying 1,000, a
        // byte count rather than a percentage.
        if (task.downloadedSize > totalSize) {
            if (ds.updateDownloadedSize(id, totalSize)) {
                manager.dispatchEvent(id, DownloadTaskProgressEvents.EventType.ProgressChange, totalSize);
            }
        }
    }

    @Override
    public void onError(final int errorCode, final long id) {
        LOG.debug("onError, id:" + id + ", errorCode:" + errorCode);

        DownloadTaskProgressEvents manager = this.manager;
        final DownloadTask task = manager
                .taskStore
                .getById(id);

        if (task == null) {
            LOG.debug("Task data " + id + " is missing");
            return;
        }

        if (task.state == 13) {
            LOG.debug("Already complete. Ignore");
            return;
        }

        String localPath = task.localPath;
        // This local shadows the field, so the relocation and error-code writes go through
        // manager.taskStore, while the state write uses this.taskStore.
        DownloadTaskDao taskStore = manager.taskStore;
        Context ctx = this.context;
        // Error 7 outside primary storage: move the target into app-specific storage and restart the task
        if (errorCode == 7 && localPath != null && !localPath.startsWith("/storage/emulated/0")) {
            StringBuilder builder = new StringBuilder();
            File externalFilesDir = ctx.getExternalFilesDir(null);
            String baseDir = externalFilesDir != null ? externalFilesDir.toString() : null;

            // Falls back from the external files directory to the external cache directory, then
            // to the internal cache directory.
            if (baseDir == null) {
                File externalCacheDir = ctx.getExternalCacheDir();
                baseDir = externalCacheDir != null ? externalCacheDir.toString() : ctx.getCacheDir().toString();
            }
            String fileDirPath = RemoteDataHelper.appendPair(builder.append(baseDir), File.separator, "file");
            File file = new File(fileDirPath);
            // mkdir creates only this last level, and its result is not checked.
            if (!file.exists()) {
                file.mkdir();
            }

            File parent = new File(localPath);
            File parentFile = parent.getParentFile();
            if (parentFile != null) {
                String file_dest = file.getAbsolutePath() + File.separator + parentFile.getName() + File.separator + parent.getName();
                taskStore.updateLocalPath(task.id, file_dest);
                // Execution continues after the requeue, so the error below is still recorded
                // unless the paused or shouldSkip checks stop it.
                manager.requeueTask(task.id, true);
            }
        }

        int code = errorCode;
        final int s = task.state;
        // Only state 7 counts here, so a task at 6 (pausing) has the error recorded.
        boolean paused = (s == 7);
        if (paused) {
            LOG.debug("onError. Task already paused, pause again.  taskId: " + id);
            manager.pauseTask(id);
        } else {
            // With no network, the engine's code is replaced, so 7 becomes 5.
            boolean networkAvailable = AndroidUtils.isNetworkAvailable(this.context);
            if (!networkAvailable) {
                LOG.debug("Network not available, change error code to NetworkUnavailable");
                // NetworkUnavailable
                code = 5;
            }

            // Checked before any write, so a skipped error leaves state and error code untouched.
            if (manager.shouldSkip(id)) {
                return;
            }
            // Set on the looked-up object before the writes. updateErrorCode takes the code first
            // and the id second.
            task.errorCode = code;
            this.taskStore.updateState(id, 10);
            boolean rv2 = taskStore.updateErrorCode(code, id);
            if (rv2) {
                manager.dispatchEvent(id, DownloadTaskProgressEvents.EventType.onError, code);
            }
        }
    }

    @Override
    public void onLocalPathAvailable(final long id, final String localPath) {
        taskStore.updateLocalPath(id, localPath);
    }

    @Override
    public void onComplete(final long id) {
        LOG.debug("onComplete. Id:" + id);

        DownloadTaskProgressEvents manager = this.manager;
        final DownloadTask task = manager
                .taskStore
                .getById(id);

        if (task == null) {
            LOG.debug("Task data " + id + " is missing");
            return;
        }
        final File file = new File(task.localPath);
        final long fileLength = file.length();

        // A task not yet in state 12 goes through onPostProcessing(100), which also stores 100%
        // processing progress and dispatches PostProcessing.
        if (task.state != 12) {
            onPostProcessing(100, id);
        }

        // For example, a recorded total of 0 and 4,800 downloaded with a 5,000-byte file lead to
        // onProgressUpdate(id, 5000, 5000, 0, 100), which applies that method's state checks.
        if (task.totalSize != fileLength || task.downloadedSize != fileLength) {
            onProgressUpdate(id, fileLength, fileLength, 0, 100);
        }

        boolean empty = TextUtils.isEmpty(task.url);
        Context context = this.context;
        // Fetch the remote thumbnail into the local .thumbnail folder
        if (!empty && (task.url.startsWith("http://") || task.url.startsWith("https://") || task.url.startsWith("file:///android_asset"))) {
            final String downloadDir = DownloadPath.downloadDir;
            if (context != null) {
                final File secondaryCacheDir;
                if (StorageFinder.getSecondaryCacheDir() != null) {
                    secondaryCacheDir = new File(StorageFinder.getSecondaryCacheDir());
                } else {
                    secondaryCacheDir = null;
                }
                if (secondaryCacheDir != null) {
                    secondaryCacheDir.exists();
                }
            }
            String path = RemoteDataHelper.appendPair(new StringBuilder().append(DownloadPath.downloadDir), File.separator, ".thumbnail");
            final File thumbnailFile = new File(path, id + "_" + task.fileName);
            if (thumbnailFile.exists()) {
                thumbnailFile.delete();
            }

            // The thumbnail is fetched from the task's own URL, with the task's referer sent under
            // both spellings and a fixed mobile browser user-agent.
            String thumbnailUrl = task.url;
            String referer = task.referer;
            LOG.debug("saveThumbnailFile:" + thumbnailUrl);
            FileUtils.prepareFile(thumbnailFile);
            HashMap<String, String> headers = new HashMap<>();
            headers.put("referer", referer);
            headers.put("referrer", referer);
            headers.put("user-agent",
                    "Mozilla/5.0 (Linux; Android 11; SM-G998W) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/86.0.4240.198 Mobile Safari/537.36");
            // A null result skips the copy. An IOException while copying is logged, and completion
            // continues.
            String tempDownloadFile = AndroidUtils.downloadToTempFile(thumbnailUrl, headers);
            if (tempDownloadFile != null) {
                try {
                    FileUtils.copyFile(new File(tempDownloadFile), thumbnailFile);
                    LOG.debug("create thumbnail path " + thumbnailFile + ", tempDownloadFile: " + tempDownloadFile);
                } catch (IOException e) {
                    LOG.error(null, e);
                }
            }
        }

        int width = 0;
        int height = 0;

        if (MimeTypes.isImageMimeType(task.mimeType)) {
            if (!TextUtils.isEmpty(task.localPath)) {
                // inJustDecodeBounds reads only the image header, filling outWidth and outHeight
                // without decoding pixels. Non-image tasks keep 0 x 0.
                final BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(task.localPath, options);
                width = options.outWidth;
                height = options.outHeight;
            }
        }

        final DownloadTaskDao taskStore = this.taskStore;
        long duration = -1;
        // Measured only for video tasks with no stored duration.
        if (TextUtils.isEmpty(task.duration) && task.isVideo()) {
            Logger2 log = GvLogHolder.log;

            try {
                MediaMetadataRetriever r = new MediaMetadataRetriever();
                try {
                    r.setDataSource(task.localPath);
                    // A missing duration key gives null and parseLong then throws. Every failure
                    // is caught and leaves duration at -1, so nothing is written.
                    duration = Long.parseLong(r.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                } finally {
                    r.release();
                }
            } catch (final Exception e) {
                GvLogHolder.log.error("Failed to get video duration. Path: " + task.localPath, null);
            }

            if (duration > 0) {
                // Milliseconds become whole seconds plus one, so 61,500 ms gives 62 and 60,000 ms
                // gives 61.
                final String dur = SizeFormatter.formatDuration(duration / 1000 + 1);
                ContentValues values = new ContentValues();
                values.put("duration", dur);
                if (taskStore.dbHelper.getWritableDatabase().update("download_task", values, "_id=?", new String[]{String.valueOf(id)}) > 0) {
                    Lock lock = taskStore.writeLock;
                    lock.lock();
                    try {
                        DownloadTask cached = taskStore.cache.get(id);
                        if (cached != null) {
                            cached.duration = dur;
                        }
                    } finally {
                        lock.unlock();
                    }
                }
            }
        }

        boolean complete = false;
        // end_time is written only after the state write succeeds, and width and height only after
        // end_time. complete becomes true only when all three writes changed a row.
        if (taskStore.updateState(id, 13)) {
            final long time = System.currentTimeMillis();
            ContentValues values = new ContentValues();
            values.put("end_time", Long.valueOf(time));
            final boolean endTimeUpdated = taskStore.dbHelper.getWritableDatabase().update("download_task", values, "_id=?", new String[]{String.valueOf(id)}) > 0;
            DownloadCache cache = taskStore.cache;
            Lock lock = taskStore.writeLock;
            if (endTimeUpdated) {
                lock.lock();
                try {
                    DownloadTask cached = cache.get(id);
                    if (cached != null) {
                        cached.endTime = time;
                    }
                } finally {
                    lock.unlock();
                }
            }
            if (endTimeUpdated) {
                ContentValues sizeValues = new ContentValues();
                sizeValues.put("width", Integer.valueOf(width));
                sizeValues.put("height", Integer.valueOf(height));
                final boolean sizeUpdated = taskStore.dbHelper.getWritableDatabase()
                        .update("download_task", sizeValues, "_id=?", new String[]{String.valueOf(id)}) > 0;
                if (sizeUpdated) {
                    lock.lock();
                    try {
                        DownloadTask cached = cache.get(id);
                        if (cached != null) {
                            cached.width = width;
                            cached.height = height;
                        }
                    } finally {
                        lock.unlock();
                    }
                }
                if (sizeUpdated) {
                    complete = true;
                }
            }
        }

        DownloadTaskProgressEvents.LOG.debug("handleAlbum, taskId: " + id);
        // Album handling runs whatever the write results were. The callback is the
        // DownloadTaskController, which announces the finished task.
        final TrackerCallback callback = manager.trackerCallback;
        if (callback != null) {
            // trackerCallback must be a DownloadTaskController for this cast. The task is read
            // again through that controller's downloadManager.taskStore before
            // DownloadCompleteNotifier is posted.
            final DownloadTask albumTask = ((DownloadTaskController) callback).downloadManager.taskStore.getById(id);
            if (albumTask == null) {
                DownloadTaskController.LOG.error("task null", null);
            } else {
                AppContext.post(new DownloadCompleteNotifier(id, albumTask));
            }
        }

        // A failed write above suppresses both the onComplete event and the media scan of the
        // downloaded file.
        if (complete) {
            manager.dispatchEvent(id, EventType.onComplete, null);

            MediaScanner.scanFiles(context, null, task.localPath);

        }
        final Listener l = listener;
        if (l != null) {
            // Posted whenever listener is set, regardless of complete.
            final Runnable r = new zc_2(4, this, task);
            AppContext.post(r);
        }
    }

}
