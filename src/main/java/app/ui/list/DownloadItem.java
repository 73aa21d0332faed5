/*
 * Holds one downloaded file's path, name, timestamp, size, MIME type and a mutable status; it
 * sorts newest first and can be passed through a Parcel.
 */
package app.ui.list;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public final class DownloadItem implements Comparable, Parcelable {
    public final String path;
    public final String name;
    public final long timestamp;
    public final long size;
    /**
     * This is the only mutable field; the main constructor leaves it at 0 and only the Parcel
     * constructor fills it.
     */
    public int status;

    public final String mimeType;

    public DownloadItem(final long timestamp, final String path, final String name, final long size, final String mimeType) {
        this.path = path;
        this.name = name;
        this.timestamp = timestamp;
        this.size = size;
        this.mimeType = mimeType;
    }

    /**
     * Falls back to the text after the last slash when name is null or empty, so
     * "/sdcard/Download/a.pdf" gives "a.pdf". A path with no slash is returned whole, and path
     * must be non-null in that case.
     */
    public final String getName() {
        String result = name;
        if (TextUtils.isEmpty(result)) {
            result = path.substring(path.lastIndexOf("/") + 1);
        }
        return result;
    }

    /**
     * Sorts by timestamp, newest first: 200 against 100 gives a difference of 100, which returns
     * -1. The argument must be a DownloadItem.
     */
    @Override
    public final int compareTo(final Object another) {
        long result = timestamp - ((DownloadItem) another).timestamp;
        return result == 0 ? 0 : (result > 0 ? -1 : 1);
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    /**
     * The write order must match the Parcel constructor's read order exactly.
     */
    @Override
    public final void writeToParcel(final Parcel dest, final int flags) {
        dest.writeString(path);
        dest.writeLong(timestamp);
        dest.writeString(name);
        dest.writeLong(size);
        dest.writeString(mimeType);
        dest.writeInt(status);
    }

    public DownloadItem(final Parcel in) {
        path = in.readString();
        timestamp = in.readLong();
        name = in.readString();
        size = in.readLong();
        mimeType = in.readString();
        status = in.readInt();
    }

    public static final Parcelable.Creator<DownloadItem> CREATOR = new Parcelable.Creator<DownloadItem>() {
        @Override
        public final DownloadItem createFromParcel(final Parcel source) {
            return new DownloadItem(source);
        }

        @Override
        public final DownloadItem[] newArray(final int size) {
            return new DownloadItem[size];
        }
    };
}
