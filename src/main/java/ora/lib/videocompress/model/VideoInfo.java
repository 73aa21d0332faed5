package ora.lib.videocompress.model;

import androidx.annotation.Keep;
import androidx.recyclerview.widget.q_2;

import java.io.Serializable;
import java.util.Objects;

import app.video.model.SessionTimestamp;

@Keep
public final class VideoInfo implements Serializable {
    public final String id;
    public final String data;
    public final long size;
    public final long dateAdded;
    public SessionTimestamp lastCompressedRecord;
    public long duration;
    public int width;
    public int height;
    public int orientation;

    /**
     * orientation and lastCompressedRecord are not set here, so orientation starts at 0 and
     * lastCompressedRecord at null.
     */
    public VideoInfo(String id, String data, long size, long dateAdded, long duration, int width, int height) {
        this.id = id;
        this.data = data;
        this.size = size;
        this.dateAdded = dateAdded;
        this.duration = duration;
        this.width = width;
        this.height = height;
    }

    /**
     * b treats two entries as the same item when their ids are equal, including both null. a
     * compares the whole objects with equals.
     */
    public static final class VideoInfoDiffCallback extends q_2.e_2 {
        @Override
        public final boolean a(Object obj, Object obj2) {
            return ((VideoInfo) obj).equals((VideoInfo) obj2);
        }

        @Override
        public final boolean b(Object obj, Object obj2) {
            VideoInfo videoInfo = (VideoInfo) obj;
            VideoInfo videoInfo2 = (VideoInfo) obj2;
            return Objects.equals(videoInfo.id, videoInfo2.id);
        }
    }
}
