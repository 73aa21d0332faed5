package scanner;

import scandata.FileInfo;

/** Receives the files a walk finds; the walk stops once isCancelled() is true. */
public interface FileVisitor {
    void onFile(FileInfo fileInfo);

    boolean isCancelled();
}
