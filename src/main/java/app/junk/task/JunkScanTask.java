/*
 * Scans fixed directory lists under external storage for six categories and returns a FileScan
 * with one FileBatch per category plus the summed size. For each category,
 * JunkFileScanner.scanPath adds entries to that category's list and returns the bytes found. The
 * list is then sorted and wrapped in a batch tagged with the number that was passed to scanPath.
 * onTaskPreExecute reports the start. onTaskPostExecute sends the whole result in a single
 * progress call, then reports completion.
 */
package app.junk.task;

import android.os.Environment;

import app.core3.Logger2;
import app.device.SizeFormatter;
import app.junk.JunkFileScanner;
import app.recycle.FileBatch;
import app.recycle.FileEntry;
import app.recycle.FileScan;

import concurrent.BaseAsyncTask;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;


public final class JunkScanTask extends BaseAsyncTask {
    public JunkFileScanner scanner;
    public ScanListener listener;

    @Override
    public final void onTaskPostExecute(Object obj) {
        FileScan result = (FileScan) obj;
        ScanListener callback = this.listener;
        if (callback != null) {
            callback.onScanProgress(result);
            callback.onScanCompleted();
        }
    }

    @Override
    public final void onTaskPreExecute() {
        ScanListener callback = this.listener;
        if (callback != null) {
            callback.onScanStarted();
        }
    }

    @Override
    public final Object runInBackground(Object[] params) {
        // Batches are added in the fixed order 6, 1, 2, 3, 4, 5, each tagged with the number given
        // to scanPath for its directories.
        ArrayList<FileBatch> scannedGroups = new ArrayList<>();

        ArrayList files = new ArrayList();
        long sz = 0L;
        Iterator dirs = JunkFileScanner.junkDirs.iterator();
        while (true) {
            if (!dirs.hasNext()) {
                break;
            }
            String dir = (String) dirs.next();
            // Each directory string is appended directly to the storage root path, so it must
            // begin with a separator to form a valid child path.
            sz += JunkFileScanner.scanPath(6, Environment.getExternalStorageDirectory() + dir, files);
        }
        // Collections.sort uses FileEntry's natural ordering, so FileEntry must be Comparable or
        // this throws ClassCastException.
        Collections.sort(files);
        Logger2 log = JunkFileScanner.LOG;
        log.debug("find junk size: " + SizeFormatter.format(1, sz));

        scannedGroups.add(new FileBatch(6, files, sz));

        // totalSize starts from the junk batch and adds each later category; the document batch's
        // size is added only when the result is built.
        long totalSize = sz;


        // A fresh list and a zeroed size start each category, so one category's entries and bytes
        // are never counted in the next.
        files = new ArrayList();
        sz = 0;
        Iterator dirs1 = JunkFileScanner.videoDirs.iterator();
        while (true) {
            if (!dirs1.hasNext()) {
                break;
            }
            String dir = (String) dirs1.next();
            sz += JunkFileScanner.scanPath(1, Environment.getExternalStorageDirectory() + dir, files);
        }
        Collections.sort(files);
        totalSize += sz;
        log.debug("find Video size: " + SizeFormatter.format(1, sz));
        // Logs each video's name and modification time, one line per file.
        for (FileEntry entry : (ArrayList<FileEntry>) files) {
            log.debug("Video info, name: " + entry.name + " , time: " + entry.modifiedTime);
        }
        scannedGroups.add(new FileBatch(1, files, sz));


        files = new ArrayList();
        sz = 0;
        Iterator dirs2 = JunkFileScanner.imageDirs.iterator();

        while (true) {  if ( !dirs2.hasNext() )  { break; }
            String dir = (String) dirs2.next();
            sz += JunkFileScanner.scanPath(2, Environment.getExternalStorageDirectory() + dir, files);
        }
        Collections.sort(files);
        totalSize += sz;
        log.debug("find Image size: " + SizeFormatter.format(1, sz));
        scannedGroups.add(new FileBatch(2, files, sz));


        files = new ArrayList();
        sz = 0;
        Iterator dirs3 = JunkFileScanner.voiceDirs.iterator();
        while (true) {
            if ( !dirs3.hasNext() )  {
                break;
            }
            String dir = (String) dirs3.next();
            sz += JunkFileScanner.scanPath(3, Environment.getExternalStorageDirectory() + dir, files);
        }
        Collections.sort(files);
        totalSize += sz;
        log.debug("find Voice size: " + SizeFormatter.format(1, sz));
        scannedGroups.add(new FileBatch(3, files, sz));


        files = new ArrayList();
        sz = 0;
        Iterator dirs4 = JunkFileScanner.audioDirs.iterator();

        while (true) {  if ( !dirs4.hasNext() )  { break; }
            String dir = (String) dirs4.next();
            sz += JunkFileScanner.scanPath(4, Environment.getExternalStorageDirectory() + dir, files);
        }
        Collections.sort(files);
        totalSize += sz;
        log.debug("find Audio size: " + SizeFormatter.format(1, sz));
        scannedGroups.add(new FileBatch(4, files, sz));


        files = new ArrayList();
        sz = 0;
        Iterator dirs5 = JunkFileScanner.documentDirs.iterator();
        while (true) {
            if ( !dirs5.hasNext() ) {
                break;
            }
            String dir = (String) dirs5.next();
            sz += JunkFileScanner.scanPath(5, Environment.getExternalStorageDirectory() + dir, files);
        }
        Collections.sort(files);
        log.debug("find Document size: " + SizeFormatter.format(1, sz));

        scannedGroups.add(new FileBatch(5, files, sz));
        // With batch sizes 10, 20, 0, 5, 5 and 3 bytes, totalSize becomes 43.
        FileScan fileScan = new FileScan(0);
        fileScan.groups = scannedGroups;
        fileScan.totalSize = totalSize + sz;
        return fileScan;
    }

    /** The presenter hears the scan through this and hands it on to its view. */
    public interface ScanListener {
        /**
         * This is called from onTaskPreExecute, before any scanning.
         */
        void onScanStarted();

        /**
         * This receives the finished scan from onTaskPostExecute, just before onScanCompleted.
         */
        void onScanProgress(FileScan scanInfo);

        void onScanCompleted();
    }
}
