/*
 * Worker-thread job that reads a file's video width, height and duration with
 * MediaMetadataRetriever. It stores them back on the shared MediaItem and posts an
 * UpdateDetailsTextTask to the given main-thread handler. The retriever is released on every path.
 */
package app.browser.web;

import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.widget.TextView;

import app.core3.Logger2;
import app.device.SizeFormatter;

import media.picker.MediaItem;

import java.io.IOException;

public final class VideoMetadataTask implements Runnable {
    public final FileDetailsDialogFragment fragment;
    public final MediaItem downloadedFile;
    public final Handler handler;
    public final TextView dimensionView;
    public final TextView durationView;

    public VideoMetadataTask(FileDetailsDialogFragment f, MediaItem file, Handler h, TextView d, TextView du) {
        fragment = f;
        downloadedFile = file;
        handler = h;
        dimensionView = d;
        durationView = du;
    }

    @Override
    public final void run() {
        Logger2 logger = FileDetailsDialogFragment.LOG;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();

        try {
            retriever.setDataSource(downloadedFile.filePath);
            // 18: video width, 19: video height, 9: duration in milliseconds
            String width = retriever.extractMetadata(18);
            String height = retriever.extractMetadata(19);
            String duration = retriever.extractMetadata(9);
            // Dimensions are stored only when both values are present, so a partial read keeps the
            // old values.
            if (width != null && !width.isEmpty() && height != null && !height.isEmpty()) {
                downloadedFile.width = Integer.parseInt(width);
                downloadedFile.height = Integer.parseInt(height);
            }

            if (duration != null && !duration.isEmpty()) {
                // The duration is in milliseconds and is truncated to whole seconds; for example
                // "125400" becomes 125 before formatting.
                downloadedFile.album = SizeFormatter.formatDuration(Long.parseLong(duration) / 1000L);
            }

            // Posted only after a full read. Any exception, including a non-numeric value from
            // parsing, is logged, and the views keep their initial text.
            handler.post(new UpdateDetailsTextTask(fragment, downloadedFile, dimensionView, durationView));
        } catch (Exception e) {
            logger.error(null, e);
        } finally {
            // release can throw IOException by itself, so it has its own catch.
            try {
                retriever.release();
            } catch (IOException e) {
                logger.error(null, e);
            }
        }
    }
}
