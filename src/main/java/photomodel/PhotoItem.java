package photomodel;

import java.io.File;

/** One photo found by the similar photo scan. */
public final class PhotoItem {
    public final File file;
    public final int width;
    public final int height;
    /** Bytes. */
    public final long size;
    /** Milliseconds since the epoch, as the media store gives it. */
    public final long dateTaken;

    public PhotoItem(File file, int width, int height, long size, long dateTaken) {
        this.file = file;
        this.width = width;
        this.height = height;
        this.size = size;
        this.dateTaken = dateTaken;
    }
}
