/*
 * Mutable record of one video download task whose identity is its URL alone. equals and hashCode
 * use only url, so two items with the same URL are equal whatever their progress or titles. reset
 * clears progress and display fields so the item can be reused. clone copies a chosen subset of
 * fields into a new item. toString builds a one-line summary for logs.
 */
package app.videotask;

import app.media.RemoteDataHelper;

public final class VideoTaskItem implements Cloneable {
    public String coverPath;
    public String coverUrl;
    public long createdTime;
    public String errorReason;
    public String fileName;
    public String filePath;
    public float speed;
    public boolean completed;

    public long downloadStartTime;
    public long downloadSize;

    public int type;
    public float percent;

    public long downloadedSize;

    public boolean paused;
    public int state;

    public int retryCount;
    public int priority;
    public int sortIndex;

    public boolean selected;


    public String mimeTypeName;
    public String localFile;
    public String title;
    public String subtitle;
    /**
     * The only final field and the identity key; a null url makes equals and hashCode throw
     * NullPointerException.
     */
    public final String url;
    public String sourceId;

    public VideoTaskItem(String url) {
        // Title and subtitle default to empty strings, and coverUrl is also set to empty.
        this(url, "", "");
    }

    public VideoTaskItem(String url, String title, String subtitle) {
        this.url = url;
        this.coverUrl = "";
        this.title = title;
        this.subtitle = subtitle;
    }

    /**
     * Clears progress, error, paths, cover and titles back to zero, null or empty. It keeps url,
     * fileName, mimeTypeName, sourceId, createdTime, completed, paused, priority, sortIndex and
     * selected.
     */
    public final void reset() {
        this.downloadStartTime = 0;
        this.errorReason = null;
        this.retryCount = 0;
        this.type = 0;
        this.state = 0;
        this.speed = 0.0F;
        this.percent = 0.0F;
        this.downloadSize = 0;
        this.downloadedSize = 0;
        this.filePath = "";
        this.localFile = "";
        this.coverPath = "";
        this.coverUrl = "";
        this.title = "";
        this.subtitle = "";
    }


    @Override
    public final Object clone() {
        // Built with the one-argument constructor, then title and subtitle are overwritten.
        // createdTime, completed, paused, priority, sortIndex and selected are not copied, so the
        // clone starts with their defaults.
        VideoTaskItem item = new VideoTaskItem(url);
        item.downloadStartTime = this.downloadStartTime;
        item.state = this.state;
        item.errorReason = this.errorReason;
        item.retryCount = this.retryCount;
        item.type = this.type;
        item.percent = this.percent;
        item.downloadSize = this.downloadSize;
        item.speed = this.speed;
        item.downloadedSize = this.downloadedSize;
        item.fileName = this.fileName;
        item.localFile = this.localFile;
        item.filePath = this.filePath;
        item.coverUrl = this.coverUrl;
        item.coverPath = this.coverPath;
        item.title = this.title;
        item.subtitle = this.subtitle;
        item.mimeTypeName = this.mimeTypeName;
        item.sourceId = this.sourceId;
        return item;
    }

    @Override
    public final boolean equals(Object obj) {
        // Only the URL is compared: two items with the same URL but different states, for example
        // 0 and 3, are equal.
        if (obj == null || !(obj instanceof VideoTaskItem) || !this.url.equals(((VideoTaskItem) obj).url)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.url.hashCode();
    }


    @Override
    public final String toString() {
        // Output starts like "VideoTaskItem[Url=..., Type=0, Percent=0.0, ..." and ends with the
        // title.
        StringBuilder sb = new StringBuilder("VideoTaskItem");
        sb.append("[");
        sb.append("Url=");
        sb.append(this.url);
        sb.append(", Type=");
        sb.append(this.type);
        sb.append(", Percent=");
        sb.append(this.percent);
        sb.append(", DownloadSize=");
        sb.append(this.downloadSize);
        sb.append(", State=");
        sb.append(this.state);
        sb.append(", FilePath=");
        sb.append(this.filePath);
        sb.append(", LocalFile=");
        sb.append(this.localFile);
        sb.append(", CoverUrl=");
        sb.append(this.coverUrl);
        sb.append(", CoverPath=");
        sb.append(this.coverPath);
        sb.append(", Title=");
        return RemoteDataHelper.appendPair(sb, this.title, "]");
    }
}
