package app.downloadmodel;

import java.util.HashMap;

import model.DownloadTask;

/**
 * Tasks already read from the download_task table, by id. DownloadTaskDao guards it with its
 * read/write locks.
 */
public final class DownloadCache {
    public final HashMap<Long, DownloadTask> map = new HashMap<>();

    public DownloadTask get(long id) {
        return map.get(id);
    }

    public void put(long id, DownloadTask task) {
        map.put(id, task);
    }
}
