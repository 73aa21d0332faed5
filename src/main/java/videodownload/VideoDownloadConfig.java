package videodownload;

/** Settings of the video downloader, set once at start by MainApplication. */
public final class VideoDownloadConfig {
    /** Folder that holds each task's segments until they are merged. */
    public String cacheRoot;
    /** Timeouts in milliseconds. */
    public int connectTimeout;
    public int readTimeout;
    public boolean redirectEnabled;
    /** How many downloads run at the same time. */
    public int concurrentCount;
    /** Whether unfinished downloads start again by themselves. */
    public boolean autoResume;
}
