package videodownload;

import android.os.Handler;
import android.os.Looper;

import downloaddb.VideoDownloadDatabase;

/**
 * Process-wide video downloader state that MainApplication sets up: its config, its database and
 * the handler on the download state thread.
 */
public final class VideoDownloadManager {
    private static volatile VideoDownloadManager instance;

    public VideoDownloadConfig config;
    public VideoDownloadDatabase database;
    /** Runs on the "Video_download_state_thread" looper. */
    public StateHandler handler;

    public static VideoDownloadManager getInstance() {
        if (instance == null) {
            synchronized (VideoDownloadManager.class) {
                if (instance == null) {
                    instance = new VideoDownloadManager();
                }
            }
        }
        return instance;
    }

    /** Task state changes are posted here, off the main thread. */
    public final class StateHandler extends Handler {
        public StateHandler(Looper looper) {
            super(looper);
        }
    }
}
