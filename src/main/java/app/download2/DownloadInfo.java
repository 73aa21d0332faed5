package app.download2;

/**
 * One download request as the downloaders take it, copied from a stored task by
 * DownloadTaskController.toTaskInfo. A task with paused set is a stream (m3u8) download; the
 * others go through the single-file queue.
 */
public class DownloadInfo {
    public long id;
    public long albumId;
    public String url;
    public String downloadUrl;
    public String webUrl;
    public String referer;
    public String userAgent;
    public String cookie;
    /** Request headers as stored text; HeaderParser reads them. */
    public String headers;
    /** The stream's segment urls as stored text; HeaderParser reads them. */
    public String listData;
    public String fileName;
    public String title;
    public String subtitle;
    public String localPath;
    public boolean headerOnly;
    public volatile boolean cancelled;
    public String mimeType;
    public String thumbnailUrl;
    public String duration;
    public boolean isImage;
    public long totalSize;
    public boolean paused;
    public boolean useSecondaryKey;
    public String primaryKey;
    public String secondaryKey;
    /** Set when the user pauses, so the running download stops at its next check. */
    public volatile boolean pauseRequested;
    /** A stream fetched in two parts (the second after the first, e.g. its audio): the stream
     *  downloader's progress counts both. Nothing fills these yet. */
    public String secondPartUrl;
    public boolean firstPartFinished;
    public String firstPartPath;
}
