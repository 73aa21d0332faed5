package model;

import android.text.TextUtils;

import app.core3.Logger2;

/**
 * One row of the download_task table: what is fetched, from where, to where, and how far it got.
 * State codes are those the download engine writes (4 downloading, 6/7 paused, 9 complete, 10 error,
 * 11 waiting for Wi-Fi).
 */
public class DownloadTask {
    public static final Logger2 LOG = new Logger2("DownloadTask");
    public long id;
    public long parentId;
    public long albumId;
    public String url;
    public String webUrl;
    public String pageUrl;
    public String referer;
    public String userAgent;
    public String cookie;
    /** Request headers, stored as text and parsed by HeaderParser. */
    public String headers;
    public String name;
    public String title;
    public String fileName;
    public String localPath;
    public String mimeType;
    public String thumbnailUrl;
    public String duration;
    public String tempFilePath;
    public String audioUrl;
    /** The playlist a stream's variants came from. */
    public String groupM3u8Url;
    public boolean isM3u8;
    /** Video height in lines (720 for 720P); 0 when unknown. */
    public int quality;
    public String source;
    /** Headers as the page sent them (column request_header); refererList likewise. */
    public String requestHeader;
    public String refererList;
    public String preDownloadPath;
    public int mediaSourceType;
    /** Album data as JSON. */
    public String extra;
    public long beginTime;
    /** A stream download's separate audio and video files, merged after the download. */
    public String audioPath;
    public String videoPath;
    public int width;
    public int height;
    public int processingProgress;
    public long endTime;
    public boolean isAudio;
    public int state;
    public int errorCode;
    public long totalSize;
    public long downloadedSize;
    public long speed;
    public long percentage;
    /** Set once the finished file has been opened from the list (column opened); until then it shows a red dot. */
    public boolean opened;

    /** State 13 is Completed (DownloadStateMapper). */
    public boolean isCompleted() {
        return state == 13;
    }

    public boolean isVideo() {
        return mimeType != null && mimeType.startsWith("video");
    }

    public boolean hasDuration() {
        return !TextUtils.isEmpty(duration);
    }

    public boolean hasPageUrl() {
        return !TextUtils.isEmpty(pageUrl);
    }
}
