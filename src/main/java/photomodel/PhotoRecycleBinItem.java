package photomodel;

/**
 * A photo in the similar-photo recycle bin: the bin file is named by uuid, and sourcePath is
 * where it is restored to.
 */
public final class PhotoRecycleBinItem {
    public final int width;
    public final String sourcePath;
    public final String uuid;
    public final int height;
    public final long id;
    public final long deletedTime;
    public final long size;
    public final long dateTaken;

    public PhotoRecycleBinItem(int width, String sourcePath, String uuid, int height, long id, long deletedTime,
                               long size, long dateTaken) {
        this.width = width;
        this.sourcePath = sourcePath;
        this.uuid = uuid;
        this.height = height;
        this.id = id;
        this.deletedTime = deletedTime;
        this.size = size;
        this.dateTaken = dateTaken;
    }

    @Override
    public String toString() {
        return "PhotoRecycleBinItem{id=" + id + ", sourcePath='" + sourcePath + "', uuid='" + uuid
                + "', deletedTime=" + deletedTime + ", size=" + size + ", width=" + width + ", height=" + height
                + ", dateTaken=" + dateTaken + '}';
    }
}
