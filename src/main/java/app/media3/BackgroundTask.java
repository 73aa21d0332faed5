/*
 * When run, casts its two objects according to kind. Kind 3 copies a URL's content into a file,
 * kind 4 marks a download task paused in its database, and kind 6 shows a list of recent files in
 * a presenter's view. Any other kind deletes screenshot recycle-bin files and posts a refresh.
 * Because each cast depends on kind, the creator must pair each kind with matching objects, or
 * run() throws a ClassCastException.
 */
package app.media3;

import android.text.TextUtils;

import app.device.Preconditions2;
import app.download.DownloadListener2;
import app.download.M3u8Downloader;
import app.download2.DownloadInfo;
import contract.FilesView;
import app.screenshot.callback.ScreenshotRecycleBinPostConsumer;
import app.screenshot.callback.ScreenshotRecycleBinRefreshTask;
import app.ui6.UpdateController;
import app.videotask.VideoTaskItem;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.List;

import ora.browser.filebrowser.ui.presenter.FilesPresenter;
import ora.lib.screenshotclean.ui.presenter.ScreenshotRecycleBinPresenter;

/**
 * Runs one of several background tasks, selected by {@code kind}, on the two objects it was created with.
 */
public final class BackgroundTask implements Runnable {
    public final int kind;
    public final Object target;
    public final Object argument;

    public BackgroundTask(int i, Object obj, Object obj2) {
        this.kind = i;
        this.target = obj;
        this.argument = obj2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            // Kinds 0, 1, 2 and 5 were library internals (the player's media source list, Firebase
            // Performance's collector, InMobi, the ad SDK's video renderer) that no app code posts:
            // left out.
            case 3:
                String str = (String) this.target;
                File file = (File) this.argument;
                InputStream inputStream = null;
                OutputStream outputStream = null;
                try {
                    inputStream = FirebasePerfUrlConnection.openStream(new URL(str));
                    DataInputStream dataInputStream = new DataInputStream(inputStream);
                    // Reads up to 1024 bytes at a time until read returns 0 or -1, and writes only
                    // the bytes read, so a short final chunk is not padded.
                    byte[] buffer = new byte[1024];
                    outputStream = new FileOutputStream(file);
                    while (true) {
                        int read = dataInputStream.read(buffer);
                        if (read <= 0) {
                            break;
                        }
                        outputStream.write(buffer, 0, read);
                    }
                    UpdateController.LOG.debug("preloadImage successfully");
                } catch (SecurityException | IOException e) {
                    UpdateController.LOG.error(null, e);
                } finally {
                    // Closing happens in finally, so both streams are closed after success and
                    // after each caught error.
                    Preconditions2.closeQuietly(inputStream);
                    Preconditions2.closeQuietly(outputStream);
                }
                break;
            case 4:
                DownloadListener2 downloadListener2 = (DownloadListener2) this.target;
                VideoTaskItem videoTaskItem = (VideoTaskItem) this.argument;
                M3u8Downloader m3u8Downloader = downloadListener2.downloader;
                // The task id is kept in subtitle as a decimal string. An empty subtitle or a
                // missing database skips the update, and a non-numeric subtitle makes Long.valueOf
                // throw.
                if (m3u8Downloader.database != null && !TextUtils.isEmpty(videoTaskItem.subtitle)) {
                    Long taskId = Long.valueOf(videoTaskItem.subtitle);
                    // Ids that are not in the task map are ignored.
                    DownloadInfo downloadInfo = m3u8Downloader.tasks.get(taskId);
                    if (downloadInfo != null) {
                        m3u8Downloader.database.onPaused(downloadInfo.id);
                    }
                }
                break;
            case 6:
                FilesPresenter filesPresenter = (FilesPresenter) this.target;
                List list = (List) this.argument;
                FilesView filesView = (FilesView) filesPresenter.view;
                // When no view is attached, the list is dropped.
                if (filesView != null) {
                    filesView.showRecentFiles(list);
                }
                break;
            default:
                ScreenshotRecycleBinPresenter screenshotRecycleBinPresenter = (ScreenshotRecycleBinPresenter) this.target;
                List list2 = (List) this.argument;
                // The count returned by deleteFiles goes to a refresh task posted to the main
                // handler, so the UI update runs on that handler's thread.
                int count = screenshotRecycleBinPresenter.recycleBinManager.deleteFiles(list2, new ScreenshotRecycleBinPostConsumer(screenshotRecycleBinPresenter));
                screenshotRecycleBinPresenter.mainHandler.post(new ScreenshotRecycleBinRefreshTask(screenshotRecycleBinPresenter, count));
                break;
        }
    }
}
