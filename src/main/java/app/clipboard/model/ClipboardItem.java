package app.clipboard.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One stored clipboard entry (a row of clip_content). Parcelable, so the list can hand it to the
 * content screen as the "clip_board_content" extra.
 */
public final class ClipboardItem implements Parcelable {
    public final long id;
    public final String content;
    public final long timestamp;

    public ClipboardItem(long id, String content, long timestamp) {
        this.id = id;
        this.content = content;
        this.timestamp = timestamp;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(content);
        dest.writeLong(timestamp);
    }

    public static final Creator<ClipboardItem> CREATOR = new Creator<ClipboardItem>() {
        @Override
        public ClipboardItem createFromParcel(Parcel in) {
            return new ClipboardItem(in.readLong(), in.readString(), in.readLong());
        }

        @Override
        public ClipboardItem[] newArray(int size) {
            return new ClipboardItem[size];
        }
    };

    @Override
    public String toString() {
        return "ClipboardItem{id=" + id + ", timestamp=" + timestamp + "}";
    }
}
