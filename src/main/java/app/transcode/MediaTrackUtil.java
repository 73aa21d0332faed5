package app.transcode;

import android.media.MediaExtractor;
import android.media.MediaFormat;

/** Finds a media file's tracks. */
public final class MediaTrackUtil {
    private MediaTrackUtil() {
    }

    /** The index of the first audio (or video) track, -1 when there is none. */
    public static int findTrack(MediaExtractor extractor, boolean audio) {
        String prefix = audio ? "audio/" : "video/";
        for (int i = 0; i < extractor.getTrackCount(); i++) {
            String mime = extractor.getTrackFormat(i).getString(MediaFormat.KEY_MIME);
            if (mime != null && mime.startsWith(prefix)) {
                return i;
            }
        }
        return -1;
    }
}
