package app.junk;

import android.content.Context;

import app.core3.Logger2;
import app.recycle.RecycledFile;
import app.util.RecycleBinDirs;

import java.io.File;

/**
 * The WhatsApp cleaner's recycle bin: cleaned files sit in the bin folder under a random uuid, and
 * one file_recycle_bin row each records where they came from. Callers lock on it while they move
 * files in or out.
 */
public final class RecycleBinCleaner {
    public static final Logger2 LOG = Logger2.forClass(RecycleBinCleaner.class);

    public final Context context;
    public final FileRecycleBinDao dao;

    public RecycleBinCleaner(Context context) {
        this.context = context.getApplicationContext();
        this.dao = new FileRecycleBinDao(this.context);
    }

    /** Drops the record only; the file has been moved back or is gone. */
    public synchronized boolean deleteRecord(RecycledFile file) {
        boolean deleted = dao.delete(file);
        if (!deleted) {
            LOG.error("Fail to delete record from db, " + file, null);
        }
        return deleted;
    }

    /** Deletes the file from the bin for good: its file, then its record. False if either fails. */
    public synchronized boolean deletePermanently(RecycledFile file) {
        File binFile = RecycleBinDirs.getWhatsappFile(context, file.uuid);
        if (binFile.exists() && !binFile.delete()) {
            LOG.error("Fail to delete file, path: " + binFile.getAbsolutePath(), null);
            return false;
        }
        return deleteRecord(file);
    }

    /** The name the expiry service uses for the same step. */
    public boolean deleteFile(RecycledFile file) {
        return deletePermanently(file);
    }
}
