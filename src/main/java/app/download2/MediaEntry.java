/*
 * Mutable media record that can be sent in a Parcel. writeToParcel and CREATOR.createFromParcel
 * must use the same field order and types, because a Parcel is read back by position. Only eleven
 * of the fields are parcelled, so artist, cover, duration, width, height and the download fields
 * come back at their Java defaults.
 */
package app.download2;

import android.os.Parcel;
import android.os.Parcelable;

public final class MediaEntry implements Parcelable {
    public int formatVersion;
    public String name, path, title, artist, album, genre, cover;
    public String url;
    public long size;
    public String mime;
    public String source;
    public String lyrics;
    public String codec;
    public long timestamp;
    public String extra;
    public String note;
    public int width, height;
    public long duration;
    public boolean favorite;
    // A video download request, as the downloads engine turns it into a task row.
    public String audioUrl, webUrl, groupM3u8Url, thumbnailUrl, mimeType, localPath;
    public String requestHeader, headers, referer, refererList, laterAlbumName;
    public long totalSize, laterAlbumId;
    public boolean isM3u8;
    public int quality, mediaSourceType;

    public MediaEntry() {
        // The no-arg constructor stamps format version 6; createFromParcel uses it but then
        // overwrites the value with the one read from the parcel.
        formatVersion = 6;
    }

    /**
     * Ignores its argument and leaves formatVersion at the int default 0, unlike the no-arg
     * constructor.
     */
    public MediaEntry(int unused) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the wire format: name, path, title, album, genre, url, size, mime,
        // timestamp, extra, formatVersion; a new field has to go in at the same position in
        // createFromParcel.
        dest.writeString(name);
        dest.writeString(path);
        dest.writeString(title);
        dest.writeString(album);
        dest.writeString(genre);
        dest.writeString(url);
        dest.writeLong(size);
        dest.writeString(mime);
        dest.writeLong(timestamp);
        dest.writeString(extra);
        dest.writeInt(formatVersion);
    }

    public static final Creator<MediaEntry> CREATOR = new Creator<MediaEntry>() {
        @Override
        public MediaEntry createFromParcel(Parcel source) {
            // Reads in exactly the order written; reading one value out of place would shift every
            // later value into the wrong field or type.
            MediaEntry f = new MediaEntry();
            f.name = source.readString();
            f.path = source.readString();
            f.title = source.readString();
            f.album = source.readString();
            f.genre = source.readString();
            f.url = source.readString();
            f.size = source.readLong();
            f.mime = source.readString();
            f.timestamp = source.readLong();
            f.extra = source.readString();
            f.formatVersion = source.readInt();
            return f;
        }

        @Override
        public MediaEntry[] newArray(int size) {
            return new MediaEntry[size];
        }
    };
}
