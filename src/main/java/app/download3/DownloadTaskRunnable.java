/*
 * Runs one deferred action chosen by an integer kind, casting the stored target and argument to
 * whatever that branch needs. Most branches forward the pair to one call; kind 5 updates a view
 * that may be detached, and any kind without its own case deletes the desktop-mode rows for a
 * host. Kind 6 does most of the work: for each media entry it settles a file name and local path,
 * builds a DownloadTask, and either defers to an existing matching row in download_task or inserts
 * a new row and patches its audio url. A second pass then starts each created task, either by
 * copying an existing pre-download file or by handing it to the download manager, and finally
 * schedules one refresh.
 */
package app.download3;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.text.TextUtils;


import com.applovin.sdk.AppLovinSdk;
import com.inmobi.media.tc_2;
import com.ironsource.sdk.controller.v_2;

import io.bidmachine.rendering.ad.fullscreen.FullScreenAd;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.Lock;

import ora.browser.filebrowser.ui.presenter.MediaViewPresenter;

import org.json.JSONException;
import org.json.JSONObject;

import app.browser.core.DesktopModeManager;
import app.browser.core.TabFiles;
import app.download5.DownloadTaskCursor;
import app.download5.DownloadTaskDao;
import download.DownloadTaskController;
import app.download2.MediaEntry;
import app.download2.DownloadInfo;
import app.download.DownloadManager;
import app.download4.DownloadTaskProgressEvents;
import app.device.FileUtils;
import app.device.MimeTypes;
import app.device.SizeFormatter;
import app.download.config.DownloaderCallbackImpl;
import app.core3.Logger2;
import app.media.RemoteDataHelper;
import contract.MediaViewView;
import model.OperationResult;
import app.media2.StorageFinder;
import strings.StringConcat;
import model.DownloadTask;
import app.downloadmodel.DownloadStateMapper;
import text.HtmlBuilder;

/**
 * Runnable that performs one of several deferred actions, selected by {@code kind}.
 */
public final class DownloadTaskRunnable implements Runnable {
    /**
     * Selects the branch in run(); 0 through 6 each have their own case and every other value
     * falls to the desktop-mode delete.
     */
    public final int kind;
    /**
     * Cast per branch to that branch's receiver type; a mismatched object makes run() throw
     * ClassCastException.
     */
    public final Object target;
    public final Object argument;

    public DownloadTaskRunnable(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (kind) {
            // Delivers the retrieved Typeface to the waiting font callback.
            case 0: {
                ((androidx.core.content.res.ResourcesCompat.FontCallback) target).onFontRetrieved((Typeface) argument);
                break;
            }
            // Kinds 1 to 4 pass target and argument, cast to the expected types, straight to a
            // static method of the target's own class.
            case 1: {
                com.applovin.impl.sdk.j_2.k((com.applovin.impl.sdk.j_2) target,
                        (AppLovinSdk.SdkInitializationListener) argument);
                break;
            }
            case 2: {
                tc_2.a((tc_2) target, (Map) argument);
                break;
            }
            case 3: {
                v_2.r_2.a((v_2.r_2) target, (String) argument);
                break;
            }
            case 4: {
                FullScreenAd.i((FullScreenAd) target, (io.bidmachine.rendering.model.Error) argument);
                break;
            }
            case 5: {
                // The presenter's view may already be gone, so the result is shown only while it
                // is non-null.
                MediaViewPresenter presenter = (MediaViewPresenter) target;
                OperationResult result = (OperationResult) argument;
                MediaViewView view = (MediaViewView) presenter.view;
                if (view != null) {
                    view.showOperationResult(result);
                }
                break;
            }
            case 6: {
                // Creates download tasks for the given entries, then starts them.
                DownloadTaskController controller = (DownloadTaskController) target;
                // Entries are mutated in place: the resolved name and localPath are written back
                // to each MediaEntry, so the caller sees them afterwards.
                List entries = (List) argument;
                Logger2 logger = DownloadTaskController.LOG;
                // Collects only ids of rows really created here; duplicates and failures are left
                // out and never started.
                List<Long> taskIds = new ArrayList<>();

                for (int i = 0; i < entries.size(); ++i) {
                    MediaEntry mediaEntry = (MediaEntry) entries.get(i);
                    String normalizedName = mediaEntry.name;
                    // The name falls back to the file name taken from the url when the entry has
                    // none; if both are empty the name stays empty or null.
                    if (TextUtils.isEmpty(normalizedName)) {
                        if (!TextUtils.isEmpty(mediaEntry.url)) {
                            normalizedName = FileUtils.getFileNameFromUrl(mediaEntry.url);
                        }
                    } else {
                        normalizedName = mediaEntry.name;
                    }

                    // A name without any dot gets the extension for the entry's mime type
                    // appended, so a name of clip becomes clip followed by that extension; a null
                    // name is left alone.
                    if (normalizedName != null && !normalizedName.contains(".")) {
                        normalizedName = HtmlBuilder.newBuilder(normalizedName)
                                .append(FileUtils.getExtensionForMimeType(mediaEntry.mimeType)).toString();
                    }

                    mediaEntry.name = normalizedName;
                    // An existing localPath is kept; otherwise one is built under
                    // TabFiles.downloadDirectory from the resolved name.
                    if (TextUtils.isEmpty(mediaEntry.localPath)) {
                        StringBuilder pathBuilder = new StringBuilder();
                        Context context = controller.context;
                        String mimeType = mediaEntry.mimeType;
                        if ((MimeTypes.isVideoMimeType(mimeType) || (mimeType != null && mimeType.startsWith("audio"))) && context != null) {
                            File storageDir;
                            if (StorageFinder.getSecondaryCacheDir() != null) {
                                storageDir = new File(StorageFinder.getSecondaryCacheDir());
                            } else {
                                storageDir = null;
                            }
                            if (storageDir != null) {
                                storageDir.exists();
                            }
                        }
                        String basePath = TabFiles.downloadDirectory;
                        String separator = File.separator;
                        mediaEntry.localPath = pathBuilder.append(basePath + separator + separator)
                                .append("/").append(normalizedName).toString();
                    }

                    // Only the last path component is normalized; when FileUtils changes it, the
                    // file is re-rooted in the same parent directory and its absolute path
                    // replaces the entry's localPath.
                    File file = new File(mediaEntry.localPath);
                    String fileName = file.getName();
                    String normalizedFileName = FileUtils.normalizeFileName(fileName);
                    logger.debug("normalizeDestFileName, old name: " + fileName + ", new name: " + normalizedFileName);
                    if (!normalizedFileName.equals(fileName)) {
                        file = new File(file.getParentFile(), normalizedFileName);
                        mediaEntry.localPath = file.getAbsolutePath();
                    }

                    DownloadTask newTask = new DownloadTask();
                    newTask.url = mediaEntry.url;
                    newTask.audioUrl = mediaEntry.audioUrl;
                    newTask.webUrl = mediaEntry.webUrl;
                    newTask.groupM3u8Url = mediaEntry.groupM3u8Url;
                    newTask.name = mediaEntry.name;
                    newTask.thumbnailUrl = mediaEntry.thumbnailUrl;
                    newTask.mimeType = mediaEntry.mimeType;
                    newTask.localPath = mediaEntry.localPath;
                    newTask.preDownloadPath = null;
                    // Duration is stored as text and only when positive; zero or a negative value
                    // leaves it null.
                    newTask.duration = mediaEntry.duration > 0 ? String.valueOf(mediaEntry.duration) : null;
                    newTask.totalSize = mediaEntry.totalSize;
                    newTask.isM3u8 = mediaEntry.isM3u8;
                    newTask.quality = mediaEntry.quality;
                    newTask.source = mediaEntry.source;
                    newTask.width = 0;
                    newTask.height = 0;
                    newTask.requestHeader = mediaEntry.requestHeader;
                    newTask.headers = mediaEntry.headers;
                    newTask.referer = mediaEntry.referer;
                    newTask.refererList = mediaEntry.refererList;
                    long laterAlbumId = mediaEntry.laterAlbumId;
                    String laterAlbumName = mediaEntry.laterAlbumName;
                    // Album id and name are packed into the extra JSON column; if put throws,
                    // extra keeps its previous value and only an error is logged.
                    JSONObject jsonObject = new JSONObject();

                    try {
                        jsonObject.put("later_album_id", laterAlbumId);
                        jsonObject.put("later_album_name", laterAlbumName);
                        newTask.extra = jsonObject.toString();
                    } catch (JSONException e) {
                        DownloadTask.LOG.error(null, e);
                    }

                    newTask.mediaSourceType = mediaEntry.mediaSourceType;
                    newTask.beginTime = System.currentTimeMillis();
                    String taskUrl = newTask.url;

                    // Look for an unfinished task with the same url
                    DownloadTask existingTask = null;
                    // Duplicate detection needs a url; a null url always goes straight to
                    // insertion.
                    if (taskUrl != null) {
                        DownloadTaskDao baseDao = controller.taskStore;
                        Cursor cursor = null;
                        try {
                            // Reads all columns of the first row with the same url whose state
                            // column is not 9; the cursor is closed in finally even if mapping it
                            // throws.
                            cursor = baseDao.dbHelper.getReadableDatabase()
                                    .query("download_task", null, "url = ? AND state != ?",
                                            new String[]{taskUrl, String.valueOf(9)}, null, null, null, null);
                            if (cursor != null && cursor.moveToFirst()) {
                                existingTask = new DownloadTaskCursor(cursor).toTask();
                            }
                        } finally {
                            if (cursor != null) {
                                cursor.close();
                            }
                        }
                    }

                    long longTaskId;
                    // A matching row means no new row: states 2, 3, 4 and 12 are left as they are,
                    // any other nonzero state is resumed, and an onError event with code 4 is
                    // posted against newTask's id before the id becomes -1.
                    if (existingTask != null) {
                        DownloadTaskController.LOG.debug(new StringBuilder("Task is already in downloading task list, cancel creating task`. Url: ").append(newTask.url).toString());
                        int existingState = existingTask.state;
                        if (existingState == 0) {
                            throw null;
                        }
                        switch (existingState) {
                            case 2:
                            case 3:
                            case 4:
                            case 12:
                                break;
                            default:
                                controller.resumeTask(existingTask.id, true);
                        }

                        DownloadTaskController.postStatus(newTask.id, DownloadTaskProgressEvents.EventType.onError, 4);
                        longTaskId = -1L;
                    } else {
                        DownloadTaskDao taskDao = controller.taskStore;
                        ContentValues values = new ContentValues();
                        // data: urls are never inserted; id 0 makes the check further down log a
                        // failure, so such an entry is neither stored nor started.
                        if (newTask.url != null && newTask.url.startsWith("data:")) {
                            longTaskId = 0L;
                        } else {
                            values.put("url", newTask.url);
                            values.put("web_url", newTask.webUrl);
                            values.put("group_m3u8_url", newTask.groupM3u8Url);
                            values.put("audio_url", newTask.audioUrl);
                            values.put("name", newTask.name);
                            values.put("local_path", newTask.localPath);
                            values.put("pre_download_path", newTask.preDownloadPath);
                            values.put("downloaded_size", Long.valueOf(newTask.downloadedSize));
                            values.put("total_size", Long.valueOf(newTask.totalSize));
                            values.put("pre_total_size", Integer.valueOf(0));
                            values.put("quality", Integer.valueOf(newTask.quality));
                            // The task's state is stored as its numeric code from
                            // DownloadStateMapper.
                            values.put("state", Integer.valueOf(DownloadStateMapper.toCode(newTask.state)));
                            values.put("thumbnail_url", newTask.thumbnailUrl);
                            values.put("duration", newTask.duration);
                            values.put("error_code", Integer.valueOf(newTask.errorCode));
                            values.put("speed", Long.valueOf(newTask.speed));
                            values.put("mime_type", newTask.mimeType);
                            values.put("begin_time", Long.valueOf(newTask.beginTime));
                            values.put("end_time", Long.valueOf(newTask.endTime));
                            values.put("is_m3u8", Integer.valueOf(newTask.isM3u8 ? 1 : 0));
                            values.put("download_percentage", Long.valueOf(newTask.percentage));
                            values.put("request_header", newTask.requestHeader);
                            values.put("source", newTask.source);
                            values.put("album_id", Long.valueOf(newTask.albumId));
                            values.put("width", Integer.valueOf(newTask.width));
                            values.put("height", Integer.valueOf(newTask.height));
                            values.put("referer_list_str", newTask.refererList);
                            values.put("extra", newTask.extra);
                            values.put("is_audio", Integer.valueOf(newTask.isAudio ? 1 : 0));
                            values.put("processing_progress", Long.valueOf(newTask.processingProgress));
                            values.put("video_path", newTask.videoPath);
                            values.put("audio_path", newTask.audioPath);
                            values.put("media_source_type", Integer.valueOf(newTask.mediaSourceType));
                            DownloadTaskDao.LOG.debug("==> Insert");
                            longTaskId = taskDao.dbHelper.getWritableDatabase().insert("download_task", null, values);
                            // insert returns -1 on failure, so only a positive id resets the
                            // caches. The count goes to -1 and the list is cleared under
                            // stateLock, so the next read comes from the database.
                            if (longTaskId > 0L) {
                                // Invalidate cached task data
                                taskDao.cachedIndex = -1;
                                synchronized (taskDao.stateLock) {
                                    taskDao.cachedIds = null;
                                }
                            }
                        }

                        Boolean isM3u8 = newTask.isM3u8;
                        Logger2.logValue(isM3u8);
                        // A Create event is posted only for a row that was really inserted.
                        if (longTaskId > 0L) {
                            DownloadTaskController.postStatus(longTaskId, DownloadTaskProgressEvents.EventType.Create, null);
                        }
                    }

                    // Every id of zero or below, whether from a failed insert (-1), a data: url
                    // (0) or a duplicate (-1), is set to -1 and logged as a creation failure.
                    if (longTaskId <= 0L) {
                        logger.error("Create download task failed.", null);
                        longTaskId = -1L;
                    } else {
                        // The audio url is rewritten only when there is a webUrl and its detected
                        // platform code is not 2.
                        if (!(mediaEntry.webUrl == null || RemoteDataHelper.mapPlatformCode(RemoteDataHelper.detectPlatformByUrl(mediaEntry.webUrl)) == 2)) {
                            // The task id is added as a query parameter, using & when the url
                            // already holds a ?: for id 42, a.m4a becomes a.m4a?id=42 and
                            // a.m4a?x=1 becomes a.m4a?x=1&id=42.
                            String audioUrl = newTask.audioUrl;
                            if (!TextUtils.isEmpty(audioUrl)) {
                                // Make the audio url unique per task
                                String uniqueAudioUrl = HtmlBuilder.newBuilder(audioUrl).append(audioUrl.contains("?") ? "&" : "?").append("id=").append(longTaskId).toString();
                                logger.debug(StringConcat.concat("uniqueAudioUrl :", uniqueAudioUrl));
                                DownloadTaskDao taskDao = controller.taskStore;
                                ContentValues values = new ContentValues();
                                values.put("audio_url", uniqueAudioUrl);
                                SQLiteDatabase db = taskDao.dbHelper.getWritableDatabase();
                                String whereClause = "_id=?";
                                String[] whereArgs = new String[]{String.valueOf(longTaskId)};
                                // The cached copy is patched under the write lock only when the row was
                                // updated, so cache and table hold the same url.
                                int rows = db.update("download_task", values, whereClause, whereArgs);
                                if (rows > 0) {
                                    Lock lock = taskDao.writeLock;
                                    lock.lock();
                                    try {
                                        // The cache is keyed by task id; a task that is not cached
                                        // is simply not patched.
                                        DownloadTask cached = taskDao.cache.get(longTaskId);
                                        if (cached != null) {
                                            cached.audioUrl = uniqueAudioUrl;
                                        }
                                    } finally {
                                        lock.unlock();
                                    }
                                }
                            }
                        }
                    }

                    if (longTaskId > 0L) {
                        taskIds.add(longTaskId);
                    }
                }

                // Starting runs only after every entry has been stored, so all rows exist before
                // any download begins; each task is reloaded by id from the store rather than
                // reusing newTask.
                if (!taskIds.isEmpty()) {
                    for (Long id : taskIds) {
                        long taskId = id;
                        logger.debug("startTask:" + taskId);
                        DownloadTask storedTask = controller.taskStore.getById(taskId);
                        copyPreDownload: {
                            // When a pre-download file exists it is copied to the local path and
                            // the task completes without network work, after which continue moves
                            // to the next id; an IOException during the copy breaks out of this
                            // block and the task falls through to a normal start.
                            if (!TextUtils.isEmpty(storedTask.preDownloadPath)) {
                                File preDownloadFile = new File(storedTask.preDownloadPath);
                                if (preDownloadFile.exists()) {
                                    // A pre-downloaded file exists: copy it instead of downloading
                                    File localFile = new File(storedTask.localPath);
                                    boolean exists = localFile.exists();
                                    DownloaderCallbackImpl downloadListener = controller.downloadQueue;
                                    if (exists) {
                                        // An occupied local path is replaced by a unique file, and
                                        // the listener is told the new path before the copy.
                                        localFile = FileUtils.getUniqueFile(localFile);
                                        downloadListener.onLocalPathAvailable(storedTask.id, localFile.getAbsolutePath());
                                    }
                                    try {
                                        FileUtils.copyFile(preDownloadFile, localFile, false);
                                        // The copied file's length becomes the downloaded size
                                        // before onComplete fires.
                                        long length = localFile.length();
                                        DownloadInfo taskInfo = DownloadTaskController.toTaskInfo(storedTask);
                                        controller.taskStore.updateDownloadedSize(taskInfo.id, length);
                                        downloadListener.onComplete(taskInfo.id);
                                    } catch (IOException e) {
                                        logger.error(null, e);
                                        break copyPreDownload;
                                    }
                                    logger.debug(new StringBuilder("Exist pre download path. Just copy and  call onComplete. Pre Download Path: ").append(storedTask.preDownloadPath).toString());
                                    continue;
                                }
                            }
                        }

                        // Tasks the controller says must wait on the network are not started here.
                        if (controller.shouldBlockOnNetwork(taskId)) {
                            continue;
                        }
                        DownloadInfo taskInfo = DownloadTaskController.toTaskInfo(storedTask);
                        DownloadManager dispatcher = controller.fileStore;
                        // m3u8 tasks and plain files go to separate downloaders; the manager picks
                        // by the task's stream flag.
                        dispatcher.startTask(taskInfo);
                        if (storedTask.hasDuration()) {
                            SizeFormatter.format(storedTask.duration);
                        }
                    }
                    // One refresh per batch, and only when at least one task was created.
                    controller.scheduleRefresh();
                }

                return;
            }
            default: {
                // Deletes every desktop_mode row whose host column equals the argument string.
                DesktopModeManager manager = (DesktopModeManager) target;
                String[] whereArgs = {(String) argument};
                manager.desktopStore.dbHelper.getWritableDatabase().delete("desktop_mode", "host=?", whereArgs);
                return;
            }
        }

    }
}
