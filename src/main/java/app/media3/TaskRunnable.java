/*
 * When run, casts its two objects according to kind. Kind 2 downloads and decodes a bitmap and
 * reports the result to an ImageLoadCallback on the main looper, kind 3 marks a download task
 * queued in its database, and kind 4 logs a pause result and passes it to a callback. Any other
 * kind restores screenshots from the recycle bin: each file moves back to its original path and
 * its record is removed. Media scans run in batches, the stored cleaned size drops by the bytes
 * restored, and progress and a final update are posted to the presenter's main handler.
 */
package app.media3;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.device.FileUtils;
import app.device.MediaScanner;
import app.device.Preconditions2;
import app.dispatch2.UiActionTask;
import app.download.DownloadListener2;
import app.download.M3u8Downloader;
import app.download2.DownloadInfo;
import app.player.PlayerListener;
import app.player.RemotePlayerPresenter;
import app.screenshot.ScreenshotCleaner;
import app.screenshot.callback.ScreenshotRecycleBinUpdateTask;
import screenshot.model.ScreenshotItem;
import tasks.StreamCloseTask;
import app.ui6.ImageLoadCallback;
import app.ui6.UpdateController;
import app.util.CleanTimeStore;
import app.util.RecycleBinDirs;
import app.videotask.VideoTaskItem;

import com.applovin.impl.fa_2;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import ora.lib.screenshotclean.ui.presenter.ScreenshotRecycleBinPresenter;

/**
 * Runs one of several small tasks, selected by {@code kind}, on the two objects it was created with.
 */
public final class TaskRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object argument;

    public TaskRunnable(int i, Object obj, Object obj2) {
        this.kind = i;
        this.target = obj;
        this.argument = obj2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            // Kinds 0, 1, 5 and 6 were library internals (the player's media source list,
            // ironSource, Unity Ads, the ad SDK's video renderer) that no app code posts: left out.
            case 2:
                // Here the URL is the target and the callback is the argument.
                ImageLoadCallback callback = (ImageLoadCallback) this.argument;
                String str = (String) this.target;
                InputStream inputStream = null;
                try {
                    inputStream = FirebasePerfUrlConnection.openStream(new URL(str));
                    Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                    // decodeStream returns null for data it cannot decode. That case and an
                    // IOException each post their own task to the main looper; only a decoded
                    // bitmap goes through UiActionTask.
                    if (bitmap == null) {
                        new Handler(Looper.getMainLooper()).post(new fa_2(callback, 5));
                    } else {
                        new Handler(Looper.getMainLooper()).post(new UiActionTask(2, callback, bitmap));
                    }
                } catch (IOException e) {
                    UpdateController.LOG.error(null, e);
                    new Handler(Looper.getMainLooper()).post(new androidx.work.e_2(callback, 5));
                } finally {
                    // Closed in finally, so the stream is closed whether decoding succeeded or
                    // failed.
                    Preconditions2.closeQuietly(inputStream);
                }
                break;
            case 3:
                DownloadListener2 downloadListener2 = (DownloadListener2) this.target;
                VideoTaskItem videoTaskItem = (VideoTaskItem) this.argument;
                M3u8Downloader m3u8Downloader = downloadListener2.downloader;
                // Same lookup as the paused case elsewhere, but it records the task as queued. A
                // non-numeric subtitle makes Long.valueOf throw.
                if (m3u8Downloader.database != null && !TextUtils.isEmpty(videoTaskItem.subtitle)) {
                    Long taskId = Long.valueOf(videoTaskItem.subtitle);
                    DownloadInfo downloadInfo = m3u8Downloader.tasks.get(taskId);
                    if (downloadInfo != null) {
                        m3u8Downloader.database.onInQueue(downloadInfo.id);
                    }
                }
                break;
            case 4:
                Boolean bool = (Boolean) this.target;
                PlayerListener.BoolCallback pauseCallback = (PlayerListener.BoolCallback) this.argument;
                RemotePlayerPresenter.logger.info("pause: " + bool);
                // A null callback still gets the log line, but no result is delivered.
                if (pauseCallback != null) {
                    pauseCallback.onResult(bool);
                }
                break;
            default:
                ScreenshotRecycleBinPresenter screenshotRecycleBinPresenter = (ScreenshotRecycleBinPresenter) this.target;
                List list = (List) this.argument;
                ScreenshotCleaner screenshotCleaner = screenshotRecycleBinPresenter.recycleBinManager;
                int size = list.size();
                // Holds restored paths until 100 are collected for one scan.
                ArrayList arrayList = new ArrayList(100);
                Iterator it = list.iterator();
                // j sums restored bytes, and i counts processed items whether or not they were
                // restored.
                long j = 0;
                int i = 0;
                while (true) {
                    if (!it.hasNext()) {
                        if (!arrayList.isEmpty()) {
                            // Scans the last partial batch. For example, 250 restored files are
                            // scanned as 100, then 100, then 50 here.
                            MediaScanner.scanFilesAndWaitList(screenshotCleaner.context, arrayList);
                            arrayList.clear();
                            ScreenshotCleaner.logger.debug("MediaStoreHelper scan");
                        }
                        // Negated so the stored cleaned size drops. For example, restoring two
                        // files of 1,500 bytes gives j = 3,000 and an adjustment of -3,000.
                        CleanTimeStore.adjustCleanedSize(-j, screenshotCleaner.context);
                        // i now equals the list size, because every item increments it.
                        screenshotRecycleBinPresenter.mainHandler.post(new ScreenshotRecycleBinUpdateTask(screenshotRecycleBinPresenter, i));
                        break;
                    } else {
                        ScreenshotItem screenshotItem = (ScreenshotItem) it.next();
                        String str2 = screenshotItem.recycledName;
                        boolean restored = false;
                        File file = new File(RecycleBinDirs.getScreenshotsRecycleBin(screenshotCleaner.context), str2);
                        // A file missing from the bin only loses its record; its size is not
                        // counted and no scan is queued for it.
                        if (file.exists()) {
                            File file2 = new File(screenshotItem.originalPath);
                            // If the rename fails, restored stays false, the record is kept, and
                            // the failure is logged below.
                            if (file.renameTo(file2)) {
                                restored = screenshotCleaner.cleanDao.removeRecord(screenshotItem);
                                j += FileUtils.sizeOf(file2);
                                arrayList.add(file2.getAbsolutePath());
                                // Scan restored files in batches of 100
                                if (arrayList.size() >= 100) {
                                    MediaScanner.scanFilesAndWaitList(screenshotCleaner.context, arrayList);
                                    arrayList.clear();
                                }
                            }
                        } else {
                            restored = screenshotCleaner.cleanDao.removeRecord(screenshotItem);
                        }
                        if (!restored) {
                            ScreenshotCleaner.logger.debug("Fail to restore recycle bin file, path: " + file.getAbsolutePath() + ", originalPath: " + screenshotItem.originalPath);
                        }
                        // Progress is posted before i is incremented, so the first item reports 0
                        // out of size.
                        screenshotRecycleBinPresenter.mainHandler.post(new StreamCloseTask(screenshotRecycleBinPresenter, Integer.valueOf(size), Integer.valueOf(i), 4));
                        i++;
                    }
                }
        }
    }
}
