package app.videocompress;

import android.content.Context;

import app.antivirus.PatternDao;
import app.core3.Logger2;
import app.videocompress.db.VideoCompressDbHelper;

/**
 * Pairs a context with a DAO over the one compression-record database helper shared by every
 * controller.
 */
public final class VideoCompressController {
    public static final Logger2 LOG = new Logger2("VideoCompressController");
    public final Context context;
    public final PatternDao dao;

    public VideoCompressController(Context context) {
        this.context = context;
        if (VideoCompressDbHelper.instance == null) {
            // The second null check inside the lock stops two threads that both saw null from each
            // creating a helper. The first check keeps later calls lock-free.
            synchronized (VideoCompressDbHelper.class) {
                if (VideoCompressDbHelper.instance == null) {
                    VideoCompressDbHelper.instance = new VideoCompressDbHelper(context, "video_compressed_record.db", 1);
                }
            }
        }
        this.dao = new PatternDao(context, VideoCompressDbHelper.instance);
    }
}
