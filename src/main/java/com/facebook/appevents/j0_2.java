package com.facebook.appevents;

import app.download2.DownloadInfo;
import app.download2.SingleFileDownloader;

/**
 * The app's merged executor jobs (kind, owner, argument).
 */
public final class j0_2 implements Runnable {
    public final int kind;
    public final Object owner;
    public final Object arg;

    public j0_2(int kind, Object owner, Object arg) {
        this.kind = kind;
        this.owner = owner;
        this.arg = arg;
    }

    @Override
    public void run() {
        switch (kind) {
            case 3: {
                // SingleFileDownloader.addToQueue: fetch the queued task on the downloader's pool,
                // unless it was paused while waiting. Asset urls are copied, the rest go over HTTP.
                SingleFileDownloader downloader = (SingleFileDownloader) owner;
                DownloadInfo task = (DownloadInfo) arg;
                if (task.pauseRequested) {
                    return;
                }
                if (!downloader.downloadFile(task)) {
                    downloader.startDownload(task);
                }
                return;
            }
            default:
                throw new IllegalArgumentException("kind " + kind);
        }
    }
}
