package com.ironsource;

import app.download.DownloadListener2;
import app.download.M3u8Downloader;
import app.videotask.VideoTaskItem;
import contract.FilesView;
import ora.browser.filebrowser.ui.presenter.FilesPresenter;

/**
 * The app's merged background step with a target and a value: 1 is a stream (HLS) download that
 * finished joining its segments, handed to the downloader's database (it moves the file to the
 * task's path and completes the task). 5 is the files tab's reload: the download card from the
 * running task count (counting reads the task database, hence the pool), then the recent files.
 */
public final class ww_2 implements Runnable {
    public final int type;
    public final Object target;
    public final Object arg;

    public ww_2(int type, Object target, Object arg) {
        this.type = type;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public final void run() {
        if (type == 5) {
            FilesPresenter presenter = (FilesPresenter) target;
            FilesView view = (FilesView) arg;
            int running = presenter.storage.getRunningTaskCount();
            presenter.handler.post(() -> {
                if (running > 0) {
                    view.showDownloadProgress(running);
                } else {
                    view.showDownloadIdle();
                }
            });
            presenter.startBackground();
            return;
        }
        if (type != 1) {
            throw new IllegalStateException("ww_2 case " + type + " is not written here");
        }
        DownloadListener2 listener = (DownloadListener2) target;
        M3u8Downloader downloader = listener.downloader;
        downloader.database.onStreamComplete(downloader, (VideoTaskItem) arg);
    }
}
