/*
 * Describes one media store image by id, path, size, dimensions, dates, title and MIME type, plus
 * a content Uri built from the id. It implements the PhotoInfo accessors so photo code can read
 * it. Equality and hashing rest only on the id. The compressed path and size are the only mutable
 * fields.
 */
package app.gallery;


import android.content.ContentUris;
import android.net.Uri;
import android.provider.MediaStore;

import photoview.PhotoInfo;

import java.util.Objects;

public final class ImageModel implements PhotoInfo {

    public ImageModel(int width, int height, long id, long size, long date, long dateTaken, String path, String title, String mimeType) {
        super();
        this.id = id;
        this.path = path;
        this.size = size;
        this.dateAdded = date;
        this.dateTaken = dateTaken;
        this.title = title;
        this.width = width;
        this.height = height;
        this.mimeType = mimeType;
        // Appends the id to the external images content Uri, so id 42 gives that base Uri ending
        // in /42.
        this.uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
    }

    @Override
    public int getHeight() {
        return this.height;
    }

    @Override
    public String getPath() {
        return this.path;
    }

    @Override
    public long getSize() {
        return this.size;
    }

    @Override
    public String getTitle() {
        return this.title;
    }

    @Override
    public int getWidth() {
        return this.width;
    }

    // Falls back to the date added when no date taken is known
    @Override
    public long getDateAdded() {
        long dateTaken = this.dateTaken;
        // A zero dateTaken counts as unknown: dateTaken 0 with dateAdded 500 returns 500, while
        // dateTaken 900 returns 900.
        return dateTaken == 0L ? this.dateAdded : dateTaken;
    }

    @Override
    public boolean equals(Object obj) {
        if(this == obj) {
            return true;
        }
        // Only an object of exactly this class with the same id is equal, so two models for one
        // entry match even if their paths differ.
        return obj == null || this.getClass() != obj.getClass() ? false : this.id == ((ImageModel)obj).id;
    }

    @Override
    public int hashCode() {
        // Hashes only the boxed id, in step with equals.
        return Objects.hashCode(this.id);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("ImageModel{id='");
        sb.append(this.id);
        sb.append("', path='");
        sb.append(this.path);
        sb.append("', size=");
        sb.append(this.size);
        sb.append(", mDateAdded=");
        sb.append(this.dateAdded);
        sb.append(", mDateTaken=");
        sb.append(this.dateTaken);
        sb.append(", title='");
        sb.append(this.title);
        sb.append("', width=");
        sb.append(this.width);
        sb.append(", height=");
        sb.append(this.height);
        sb.append(", mimeType='");
        sb.append(this.mimeType);
        sb.append("', compressedPath='");
        sb.append(this.compressedPath);
        sb.append("', mCompressedSize=");
        return sb.append(this.compressedSize).append('}').toString();
    }

    public final long id;
    public final String path;
    public final long dateAdded;
    public final long dateTaken;
    public final String title;
    public final int width;
    public final int height;
    public final String mimeType;
    /** The image's media store address (its id under the external images), which the list loads. */
    public final Uri uri;
    /**
     * Not set by the constructor, so this stays null and compressedSize stays 0 until assigned.
     */
    public String compressedPath;
    public long compressedSize;
    public final long size;
}
