/*
 * Reads the device's videos from the media store and joins each with its newest compression record
 * from a local SQLite table. RenameCompressedFilesTask writes that table through this controller's
 * dao. queryAlbumVideos lists all non-empty videos. queryVideos looks up the given ids and
 * refreshes their frame size, orientation and length from the file. Both drop rows whose file no
 * longer exists, and both fill lastCompressedRecord through queryRecord.
 */
package app.videocompress;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.antivirus.PatternDao;
import app.video.model.SessionTimestamp;
import app.video.model.VideoSize2;
import com.bumptech.glide.manager.g_2;
import ora.lib.videocompress.model.VideoInfo;
import app.core3.Logger2;
import app.videocompress.db.VideoCompressDbHelper;

public final class VideoCompressController {
    public static final Logger2 LOG = new Logger2("VideoCompressController");
    public final Context context;
    public final PatternDao dao;

    public VideoCompressController(Context context) {
        this.context = context;
        // All controllers share one database helper. The second null check inside the lock stops a
        // thread that waited for the lock from replacing a helper that another thread just
        // created.
        if (VideoCompressDbHelper.instance == null) {
            synchronized (VideoCompressDbHelper.class) {
                if (VideoCompressDbHelper.instance == null) {
                    VideoCompressDbHelper.instance = new VideoCompressDbHelper(context, "video_compressed_record.db", 1);
                }
            }
        }
        this.dao = new PatternDao(context, VideoCompressDbHelper.instance);
    }

    /** Hears the videos a background query found. */
    public interface QueryListener {
        void onVideosLoaded(List<VideoInfo> videos);
    }

    /**
     * The column order is fixed, because readVideo reads these columns by index from 0 to 6.
     * Adding or moving a column means changing readVideo as well.
     */
    private static final String[] VIDEO_COLUMNS = {MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA,
            MediaStore.Video.Media.SIZE, MediaStore.Video.Media.DATE_ADDED, MediaStore.Video.Media.DURATION,
            MediaStore.Video.Media.WIDTH, MediaStore.Video.Media.HEIGHT};

    /** The device's videos, newest first, each with its last compress record if it has one. */
    public List<VideoInfo> queryAlbumVideos() {
        List<VideoInfo> videos = new ArrayList<>();
        // A null cursor ends the loop at once and gives an empty list; try-with-resources skips
        // closing a null resource.
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, VIDEO_COLUMNS,
                MediaStore.Video.Media.SIZE + " > 0", null, MediaStore.Video.Media.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                VideoInfo info = readVideo(cursor);
                // Rows with no path, or whose file is gone, are left out, so the result can be
                // shorter than the media store's row count.
                if (info.data != null && new File(info.data).exists()) {
                    info.lastCompressedRecord = queryRecord(info.data);
                    videos.add(info);
                }
            }
        } catch (SecurityException e) {
            // Without read access, the videos collected so far are returned, and that list may be
            // empty.
            LOG.error("No access to the videos", e);
        }
        return videos;
    }

    /**
     * Reads the chosen videos (media store ids, as the screens hand them on) with the frame size, orientation and
     * length from their files; videos that are gone are left out.
     */
    public List<VideoInfo> queryVideos(List<String> ids) {
        List<VideoInfo> videos = new ArrayList<>();
        // A null id list gives an empty result, the same as an empty one.
        if (ids == null) {
            return videos;
        }
        // One query per id, in the given order, so a repeated id gives a repeated entry.
        for (String id : ids) {
            VideoInfo info = null;
            try (Cursor cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, VIDEO_COLUMNS,
                    MediaStore.Video.Media._ID + " = ?", new String[]{id}, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    info = readVideo(cursor);
                }
            } catch (SecurityException e) {
                LOG.error("No access to the videos", e);
            }
            if (info == null || info.data == null || !new File(info.data).exists()) {
                LOG.warn("Video is gone: " + id);
                continue;
            }
            // When the file can be read, its width, height and duration replace the media store's
            // values. Otherwise the media store values stay.
            VideoSize2 size = g_2.c(info.data);
            if (size != null) {
                info.width = size.width;
                info.height = size.height;
                info.orientation = size.orientation;
                info.duration = size.durationMs;
            }
            info.lastCompressedRecord = queryRecord(info.data);
            videos.add(info);
        }
        return videos;
    }

    private static VideoInfo readVideo(Cursor cursor) {
        // Reads by index: column 0 is the id as text, then path, size, date added, duration, width
        // and height.
        return new VideoInfo(cursor.getString(0), cursor.getString(1), cursor.getLong(2), cursor.getLong(3),
                cursor.getLong(4), cursor.getInt(5), cursor.getInt(6));
    }

    /** The newest compress record of a video, by its original path. */
    private SessionTimestamp queryRecord(String originalPath) {
        SQLiteDatabase db = dao.dbHelper.getReadableDatabase();
        // Sorted newest first and limited to one row, so only the latest record counts.
        try (Cursor cursor = db.query("video_compressed_record", new String[]{"original_size", "compressed_size", "record_timestamp"},
                "original_path = ?", new String[]{originalPath}, null, null, "record_timestamp DESC", "1")) {
            if (cursor.moveToFirst()) {
                return new SessionTimestamp(cursor.getLong(0), cursor.getLong(1), null, null, cursor.getLong(2));
            }
        }
        // Null when the video has no record.
        return null;
    }
}
