package scandata;

/** A file found by a walk, handed to a FileVisitor. */
public final class FileInfo {
    public final String path;
    public final long size;

    public FileInfo(String path, long size) {
        this.path = path;
        this.size = size;
    }
}
