package app.download5;

import android.database.Cursor;
import android.database.CursorWrapper;

import app.downloadmodel.DownloadStateMapper;
import model.DownloadTask;

/**
 * Reads download_task rows into DownloadTask objects, the stored state code back to its state.
 * Closing it closes the wrapped cursor.
 */
public final class DownloadTaskCursor extends CursorWrapper {

    public DownloadTaskCursor(Cursor cursor) {
        super(cursor);
    }

    public long getId() {
        return getLong(getColumnIndexOrThrow("_id"));
    }

    private String text(String column) {
        int index = getColumnIndex(column);
        return index >= 0 ? getString(index) : null;
    }

    private long number(String column) {
        int index = getColumnIndex(column);
        return index >= 0 ? getLong(index) : 0L;
    }

    /** The task in the current row. */
    public DownloadTask toTask() {
        DownloadTask task = new DownloadTask();
        task.id = getId();
        task.url = text("url");
        task.name = text("name");
        task.fileName = task.name;
        task.state = DownloadStateMapper.fromCode((int) number("state"));
        task.mimeType = text("mime_type");
        task.localPath = text("local_path");
        task.totalSize = number("total_size");
        task.downloadedSize = number("downloaded_size");
        task.speed = number("speed");
        task.percentage = number("download_percentage");
        task.errorCode = (int) number("error_code");
        task.webUrl = text("web_url");
        task.pageUrl = task.webUrl;
        task.thumbnailUrl = text("thumbnail_url");
        task.duration = text("duration");
        task.isAudio = number("is_audio") != 0;
        task.albumId = number("album_id");
        task.requestHeader = text("request_header");
        task.headers = task.requestHeader;
        task.refererList = text("referer_list_str");
        task.audioUrl = text("audio_url");
        task.audioPath = text("audio_path");
        task.videoPath = text("video_path");
        task.tempFilePath = text("temp_file_path");
        task.isM3u8 = number("is_m3u8") != 0;
        task.quality = (int) number("quality");
        task.opened = number("opened") != 0;
        task.source = text("source");
        task.extra = text("extra");
        task.mediaSourceType = (int) number("media_source_type");
        task.processingProgress = (int) number("processing_progress");
        task.beginTime = number("begin_time");
        task.endTime = number("end_time");
        task.width = (int) number("width");
        task.height = (int) number("height");
        return task;
    }
}
