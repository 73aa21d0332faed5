package app.download;

import app.listener.DownloadTaskListener;
import app.videotask.VideoTaskItem;
import videodownload.VideoDownloadManager;

/**
 * One task's listener: the item whose state the task changes and the video download manager,
 * whose state handler hears each change as a message with the item.
 */
public final class DownloadTaskNotifier implements DownloadTaskListener {
    public final VideoTaskItem taskItem;
    public final VideoDownloadManager dispatcher;

    public DownloadTaskNotifier(VideoTaskItem taskItem, VideoDownloadManager dispatcher) {
        this.taskItem = taskItem;
        this.dispatcher = dispatcher;
    }
}
