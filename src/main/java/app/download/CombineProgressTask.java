/*
 * A timer task that estimates how far the combining of two downloaded parts has got. Each run
 * divides the output file's current length by the sum of the two input sizes and stores the
 * resulting percentage for the task's id in the downloader's database. When both sizes are zero,
 * nothing is computed or stored.
 */
package app.download;


import app.core3.Logger2;
import app.download2.DownloadInfo;

import java.io.File;
import java.util.TimerTask;

public final class CombineProgressTask extends TimerTask {
    public final DownloadListener2 listener;
    public final long firstSize;
    public final File file;
    public final long secondSize;
    public final DownloadInfo task;

    public CombineProgressTask(DownloadListener2 listener, File outputFile, long firstSize, long secondSize, DownloadInfo task) {
        super();
        this.listener = listener;
        this.file = outputFile;
        this.firstSize = firstSize;
        this.secondSize = secondSize;
        this.task = task;
    }

    @Override
    public final void run() {
        long outputFileSize = file.length();
        long totalSize = firstSize + secondSize;
        if (totalSize != 0L) {
            // The multiplication by 100 happens before the division, so integer division keeps the
            // percentage; for example, 300 bytes written against 400 + 200 gives 30000 / 600 = 50.
            int progress = (int) ((100L * outputFileSize) / totalSize);
            Logger2 logger = M3u8Downloader.logger;
            logger.debug(new StringBuilder("combineTwoVideos:totalSize = ").append(totalSize).append(". outputFileSize = ").append(outputFileSize).toString());
            logger.debug("combineTwoVideos:progress = " + progress);
            listener.downloader.database.updateProgress(progress, task.id);
        }
    }
}
