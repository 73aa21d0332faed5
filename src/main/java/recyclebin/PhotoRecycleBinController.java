package recyclebin;

import android.content.Context;

import java.io.File;

import app.device.MediaScanner;

import app.core3.Logger2;
import app.util.RecycleBinDirs;
import photo.recyclebin.PhotoRecycleBinDao;
import photo.recyclebin.RecycleBinDatabaseHelper;
import photomodel.PhotoRecycleBinItem;

/**
 * The similar photo recycle bin: removed photos sit in the bin folder under a random uuid, and one
 * row each in the photo_recycle_bin table records where they came from.
 */
public final class PhotoRecycleBinController {
    public static final Logger2 LOG = Logger2.create(PhotoRecycleBinController.class);

    public final Context context;
    public final PhotoRecycleBinDao dao;

    public PhotoRecycleBinController(Context context) {
        this.context = context.getApplicationContext();
        this.dao = new PhotoRecycleBinDao(this.context, getDatabaseHelper(this.context));
    }

    private static RecycleBinDatabaseHelper getDatabaseHelper(Context context) {
        if (RecycleBinDatabaseHelper.instance == null) {
            synchronized (RecycleBinDatabaseHelper.class) {
                if (RecycleBinDatabaseHelper.instance == null) {
                    // Version 2 is the layout RecycleBinMigration creates and upgrades to.
                    RecycleBinDatabaseHelper.instance = new RecycleBinDatabaseHelper(context, "photo_recycle_bin.db", 2);
                }
            }
        }
        return RecycleBinDatabaseHelper.instance;
    }

    /** Deletes the photo from the bin for good: its file, then its row. False if either fails. */
    public synchronized boolean deleteRecord(PhotoRecycleBinItem item) {
        File file = new File(RecycleBinDirs.getAlvaVelRecycleBin(context), item.uuid);
        if (file.exists() && !file.delete()) {
            LOG.error("Fail to delete file, path: " + file.getAbsolutePath(), null);
            return false;
        }
        int rows = dao.dbHelper.getWritableDatabase()
                .delete("photo_recycle_bin", "uuid = ?", new String[]{item.uuid});
        if (rows <= 0) {
            LOG.error("Fail to delete record from db, " + item, null);
            return false;
        }
        return true;
    }

    /** Moves the photo back to its source path and drops its row; the media store is told of it. */
    public synchronized boolean restoreRecord(PhotoRecycleBinItem item) {
        File file = new File(RecycleBinDirs.getAlvaVelRecycleBin(context), item.uuid);
        File target = new File(item.sourcePath);
        File parent = target.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            LOG.error("Fail to create folder, path: " + parent.getAbsolutePath(), null);
            return false;
        }
        if (!file.renameTo(target)) {
            LOG.error("Fail to move file, " + file.getAbsolutePath() + " -> " + target.getAbsolutePath(), null);
            return false;
        }
        dao.dbHelper.getWritableDatabase().delete("photo_recycle_bin", "uuid = ?", new String[]{item.uuid});
        MediaScanner.scanFile(context, target.getAbsolutePath());
        return true;
    }
}
