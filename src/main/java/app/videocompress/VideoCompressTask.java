/*
 * Transcodes one video into outputPath at compression level 1, 2 or 3 and reports through the
 * emitter. The level sets the frame rate and a bitrate derived from the video's size, with a fixed
 * bitrate when the size can't be read. Level 3 may also halve the resolution. A transcode that
 * fails with IllegalStateException has its partial output deleted and still completes the stream.
 */
package app.videocompress;

import app.device.FileUtils;
import app.permission.PermissionResultCallback;
import app.transcode.MediaSource2;
import app.transcode.VideoTranscoder;
import app.video.model.VideoSize2;

import com.bumptech.glide.manager.g_2;

import java.io.File;

import rx.operators.ObservableCreate;
import rx.source.EmitterAction;

public final class VideoCompressTask implements EmitterAction {
    public final String inputPath;
    public final VideoCompressController controller;
    public final int level;
    public final String outputPath;

    public VideoCompressTask(VideoCompressController videoCompressController, String inputPath, int level, String outputPath) {
        this.controller = videoCompressController;
        this.inputPath = inputPath;
        this.level = level;
        this.outputPath = outputPath;
    }

    @Override
    public final void compress(ObservableCreate.Emitter emitter) throws Exception {
        String outputPath = this.outputPath;
        VideoCompressController videoCompressController = this.controller;
        VideoTranscoder transcoder = new VideoTranscoder();
        transcoder.context = videoCompressController.context;
        String inputPath = this.inputPath;
        VideoSize2 videoSize = g_2.c(inputPath);
        int level = this.level;
        // Level 1 uses 30 fps and factor 2.0, falling back to 8,000,000 bit/s. Any level outside 1
        // to 3 leaves the frame rate and bitrate at the transcoder's defaults.
        if (level == 1) {
            transcoder.frameRate = 30;
            int bitRate = 8000000;
            if (videoSize != null) {
                int height = videoSize.height;
                bitRate = g_2.a(2.0f, videoSize.width, height);
            }
            transcoder.bitrate = bitRate;
        } else if (level == 2) {
            transcoder.frameRate = 30;
            int bitRate = 4000000;
            if (videoSize != null) {
                int height = videoSize.height;
                bitRate = g_2.a(1.0f, videoSize.width, height);
            }
            transcoder.bitrate = bitRate;
        } else if (level == 3) {
            transcoder.frameRate = 20;
            if (videoSize != null) {
                int width = videoSize.width;
                int height = videoSize.height;
                // Halve the resolution only if both sides stay at least 360
                boolean halve = width / 2 >= 360 && height / 2 >= 360;
                int targetWidth = halve ? width / 2 : width;
                int targetHeight = halve ? height / 2 : height;
                int bitRate = g_2.a(0.5f, targetWidth, targetHeight);
                transcoder.bitrate = bitRate;
                transcoder.overrideWidth = targetWidth;
                transcoder.overrideHeight = targetHeight;
            } else {
                // Without a readable size, level 3 keeps the source resolution at 2,000,000 bit/s.
                transcoder.bitrate = 2000000;
            }
        }
        try {
            MediaSource2 source = new MediaSource2();
            source.path = inputPath;
            transcoder.input = source;
            transcoder.outputPath = outputPath;
            // Progress during transcode goes to a callback that wraps the emitter.
            transcoder.progressListener = new PermissionResultCallback(emitter);
            transcoder.transcode();
            emitter.onComplete();
        } catch (IllegalStateException e) {
            // Only IllegalStateException is caught here; any other exception propagates out of
            // compress with the output left in place.
            File file = new File(outputPath);
            if (file.exists()) {
                FileUtils.delete(file);
            }
            emitter.onComplete();
        }
    }
}
