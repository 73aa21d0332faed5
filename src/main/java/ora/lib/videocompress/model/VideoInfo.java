/*
 * Holds one video entry as a Serializable value: id, data string, size and date added are fixed at
 * construction, while duration, dimensions, orientation and the last compression record can change
 * later. @Keep keeps the class and its members from being removed or renamed by code shrinking.
 */
package ora.lib.videocompress.model;

import androidx.annotation.Keep;
import androidx.recyclerview.widget.DiffUtil;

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
     * The constructor does not set orientation or lastCompressedRecord, so they start as 0 and
     * null until something assigns them.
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
     * areItemsTheSame treats two entries as the same item when their ids are equal, including both
     * null. areContentsTheSame compares the whole objects with equals.
     */
    public static final class VideoInfoDiffCallback extends DiffUtil.ItemCallback<VideoInfo> {
        @Override
        public final boolean areContentsTheSame(VideoInfo oldItem, VideoInfo newItem) {
            return oldItem.equals(newItem);
        }

        @Override
        public final boolean areItemsTheSame(VideoInfo videoInfo, VideoInfo videoInfo2) {
            return Objects.equals(videoInfo.id, videoInfo2.id);
        }
    }
}
