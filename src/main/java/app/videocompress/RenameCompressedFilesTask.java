/*
 * Finishes a batch of compressed videos by stripping "compressed-" from each output file name.
 * Each renamed file is scanned and then recorded in the video_compressed_record table with its
 * original path and both sizes. Videos whose output is missing, or whose rename fails, get no
 * record. The finish callback runs once after the whole batch, even when the list is empty or
 * nothing was renamed.
 */
package app.videocompress;

import android.content.ContentValues;

import app.callback.FinishRunnable;
import dao.BaseDao;
import app.device.MediaScanner;
import app.video.model.VideoCompressState;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import ora.lib.videocompress.model.VideoInfo;

public final class RenameCompressedFilesTask implements Runnable {
    public final List<VideoCompressState> videos;
    public final VideoCompressController controller;
    public final Runnable onFinished;

    public RenameCompressedFilesTask(VideoCompressController videoCompressController, ArrayList videos, FinishRunnable onFinished) {
        this.controller = videoCompressController;
        this.videos = videos;
        this.onFinished = onFinished;
    }

    @Override // java.lang.Runnable
    public final void run() {
        VideoCompressController videoCompressController = this.controller;
        for (VideoCompressState videoCompressState : this.videos) {
            File file = new File(videoCompressState.outputPath);
            if (file.exists()) {
                // Removes every "compressed-" in the name and keeps the folder. For example,
                // /a/compressed-clip.mp4 becomes /a/clip.mp4.
                File renamedFile = new File(file.getParent(), file.getName().replace("compressed-", ""));
                if (file.renameTo(renamedFile)) {
                    String absolutePath = renamedFile.getAbsolutePath();
                    // Checked again after the rename; if the new file is not there, no scan or
                    // record is made.
                    if (!new File(absolutePath).exists()) {
                        continue;
                    }
                    MediaScanner.scanFilesAndWait(videoCompressController.context, new String[]{absolutePath});
                    String compressedPath = renamedFile.getAbsolutePath();
                    long compressedSize = videoCompressState.endSize;
                    VideoInfo videoInfo = videoCompressState.videoInfo;
                    String originalPath = videoInfo.data;
                    long originalSize = videoInfo.size;
                    long currentTimeMillis = System.currentTimeMillis();
                    BaseDao dao = videoCompressController.dao;
                    ContentValues values = new ContentValues();
                    values.put("compressed_path", compressedPath);
                    values.put("compressed_size", Long.valueOf(compressedSize));
                    values.put("original_path", originalPath);
                    values.put("original_size", Long.valueOf(originalSize));
                    // The record time is the wall-clock time at insert, which queryRecord later
                    // sorts by to pick the newest record.
                    values.put("record_timestamp", Long.valueOf(currentTimeMillis));
                    dao.dbHelper.getWritableDatabase().insert("video_compressed_record", null, values);
                }
            }
        }
        this.onFinished.run();
    }
}
