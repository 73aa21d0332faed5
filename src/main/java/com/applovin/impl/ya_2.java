package com.applovin.impl;

import android.content.ContentValues;

import java.io.File;
import java.util.List;

import app.device.FileUtils;
import app.device.MediaScanner;
import app.video.model.VideoCompressState;
import app.videocompress.VideoCompressController;

/**
 * The app's background steps, merged; type picks the caller's case.
 */
public final class ya_2 implements Runnable {
    public final Object target;
    public final Object arg;
    public final Runnable onFinished;
    public final int type;

    public ya_2(Object target, Object arg, Runnable onFinished, int type) {
        this.target = target;
        this.arg = arg;
        this.onFinished = onFinished;
        this.type = type;
    }

    @Override
    public final void run() {
        switch (type) {
            case 4:
            default:
                replaceOriginals((VideoCompressController) target, (List<VideoCompressState>) arg);
                onFinished.run();
        }
    }

    /**
     * 4: the compressing screen's "replace": each compressed video takes the place of its original
     * (same name), the original is deleted and the record kept, as for a saved copy.
     */
    private static void replaceOriginals(VideoCompressController controller, List<VideoCompressState> states) {
        for (VideoCompressState state : states) {
            File output = new File(state.outputPath);
            if (!state.completed || !output.exists() || state.videoInfo == null) {
                continue;
            }
            File original = new File(state.videoInfo.data);
            // A video of another container keeps its own name with the new extension.
            String name = original.getName();
            int dot = name.lastIndexOf('.');
            File target = new File(original.getParentFile(), (dot > 0 ? name.substring(0, dot) : name) + ".mp4");
            // Move the output beside the original first, so it is in place before the original goes.
            File staged = new File(original.getParentFile(), target.getName() + ".tmp");
            if (!output.renameTo(staged)) {
                continue;
            }
            if (original.exists() && !FileUtils.delete(original)) {
                staged.renameTo(output);
                continue;
            }
            if (!staged.renameTo(target)) {
                continue;
            }
            MediaScanner.scanFilesAndWait(controller.context, new String[]{original.getAbsolutePath(), target.getAbsolutePath()});
            ContentValues values = new ContentValues();
            values.put("compressed_path", target.getAbsolutePath());
            values.put("compressed_size", state.endSize);
            values.put("original_path", state.videoInfo.data);
            values.put("original_size", state.videoInfo.size);
            values.put("record_timestamp", System.currentTimeMillis());
            controller.dao.dbHelper.getWritableDatabase().insert("video_compressed_record", null, values);
        }
    }
}
