package downloaddb;

/** The video downloader's store; without an app context it has no helper and keeps nothing. */
public final class VideoDownloadDatabase {
    public VideoDownloadDbHelper helper;
}
