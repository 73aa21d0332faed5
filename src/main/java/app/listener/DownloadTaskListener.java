package app.listener;

/**
 * What a download task (app.media4.BaseDownloadTask) reports through: the manager gives each
 * task a DownloadTaskNotifier, which ties it to its item and the manager's state handler.
 */
public interface DownloadTaskListener {
}
