package downloadsettings;

import videodownload.VideoDownloadConfig;

/** The downloader's config for code that does not hold the manager; the same object the manager holds. */
public final class DownloadSettings {
    public static volatile VideoDownloadConfig config;

    private DownloadSettings() {
    }
}
