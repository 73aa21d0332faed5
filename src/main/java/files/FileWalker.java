package files;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import app.core3.Logger2;
import scandata.FileInfo;
import scanner.FileVisitor;

/**
 * Finds files by extension through the media store, which indexes storage far faster than a
 * walk. Files the index misses are found by the walk in cleaner.JunkHelper.scanFiles.
 */
public final class FileWalker {
    public static final Logger2 LOG = Logger2.forClass(FileWalker.class);

    public static void walk(Context context, String rootPath, String extension, FileVisitor visitor) {
        String[] projection = {MediaStore.Files.FileColumns.DATA, MediaStore.Files.FileColumns.SIZE};
        String selection = MediaStore.Files.FileColumns.DATA + " LIKE ? AND " + MediaStore.Files.FileColumns.DATA + " LIKE ?";
        String[] args = {rootPath + "/%", "%" + extension};
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Files.getContentUri("external"),
                projection, selection, args, null)) {
            if (cursor == null) {
                return;
            }
            while (cursor.moveToNext()) {
                if (visitor.isCancelled()) {
                    return;
                }
                String path = cursor.getString(0);
                // LIKE ignores case, so the extension is checked again here.
                if (path != null && path.toLowerCase().endsWith(extension)) {
                    visitor.onFile(new FileInfo(path, cursor.getLong(1)));
                }
            }
        } catch (Exception e) {
            LOG.error("Fail to query files of " + extension, e);
        }
    }
}
