package app.browser.model;

import java.io.File;

import model.DownloadTask;

/**
 * One row of the downloads list: the task as the engine stores it. Rows are equal when they show
 * the same task, so a selection survives a reload of the list.
 */
public final class DownloadItem {
    public final DownloadTask info;
    /** The same task; the list's click handlers read it under this name. */
    public final DownloadTask task;

    public DownloadItem(DownloadTask info) {
        this.info = info;
        this.task = info;
    }

    public boolean fileExists() {
        return getFile().exists();
    }

    public File getFile() {
        return new File(info.localPath == null ? "" : info.localPath);
    }

    /** State 13 is Completed (DownloadStateMapper). */
    public boolean isCompleted() {
        return info.state == 13;
    }

    /** Stopping, Stopped and Error end a task without its file. */
    public boolean isFailed() {
        return info.state == 8 || info.state == 9 || info.state == 10;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof DownloadItem && ((DownloadItem) o).info.id == info.id;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(info.id);
    }
}
