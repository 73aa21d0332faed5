/*
 * Runs one deferred job chosen by an integer kind, casting the payload to the type that kind's
 * branch expects. Kind 0 hands control to a RouteController. Kind 3 reads files modified in the
 * last thirty days from MediaStore for a FilesPresenter and posts the sorted list, or null, back
 * through the presenter's handler. Any unmatched kind shows a long toast on a scanner listener's
 * context.
 */
package app.router;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.format.DateUtils;
import android.widget.Toast;

import com.applovin.impl.y3_2;

import app.files.FileManager;
import app.files.ModifiedTimeComparator;
import model.FileItem;
import antivirus.VirusScanner;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ora.browser.filebrowser.ui.presenter.FilesPresenter;

public final class BackgroundTask implements Runnable {
    public final int kind;
    /**
     * Cast in run according to kind, so a payload that does not match its kind fails with
     * ClassCastException.
     */
    public final Object payload;

    public BackgroundTask(Object payload, int kind) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        Object payload = this.payload;
        switch (kind) {
            case 0:
                ((RouteController) payload).runDeferred();
                return;
            case 1:
                y3_2.o((y3_2) payload);
                return;
            // Kind 2 ran an ironSource SDK internal that no app code posts here.
            case 3:
                FilesPresenter presenter = (FilesPresenter) payload;

                FileManager fileManager = presenter.fileManager;

                List recentFiles = new ArrayList();

                Map fileMap = new HashMap();

                Context context = fileManager.context;
                ContentResolver contentResolver = context.getContentResolver();

                // Cutoff in seconds, as MediaStore keeps DATE_MODIFIED in seconds; 30L keeps the
                // product long, since 2,592,000,000 ms overflows int. E.g. now = 1,700,000,000,000
                // ms gives (1,700,000,000,000 - 2,592,000,000) / 1000 = 1,697,408,000.
                long thirtyDaysAgo = (System.currentTimeMillis() - 30L * 24 * 60 * 60 * 1000) / 1000;

                // Stays false when nothing could be read, so that null is posted
                boolean loaded = false;
                try {
                    Uri filesUri = MediaStore.Files.getContentUri("external");
                    String[] projection = {MediaStore.Files.FileColumns.DATA, MediaStore.Files.FileColumns.DATE_MODIFIED};
                    String selection = MediaStore.Files.FileColumns.DATA + " LIKE ? AND " + MediaStore.Files.FileColumns.DATE_MODIFIED + " >= ?";
                    // The trailing /% makes LIKE match every path below the external storage root;
                    // the second argument binds the cutoff for the >= test.
                    String[] selectionArgs = {
                            Environment.getExternalStorageDirectory().getAbsolutePath() + "/%",
                            String.valueOf(thirtyDaysAgo)
                    };
                    String sortOrder = MediaStore.Files.FileColumns.DATE_MODIFIED + " DESC";

                    // try-with-resources closes the cursor on every exit, and a null cursor is
                    // skipped at close.
                    try (Cursor cursor = contentResolver.query(filesUri, projection, selection, selectionArgs, sortOrder)) {

                        if (cursor != null && cursor.moveToFirst()) {
                            int dataColumn = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA);

                            if (dataColumn >= 0) {
                                do {
                                    String filePath = cursor.getString(dataColumn);
                                    File file = new File(filePath);
                                    // Index rows can outlive their files, so missing paths and
                                    // directories are dropped.
                                    if (file.exists() && file.isFile()) {
                                        FileItem fileItem = FileItem.create(file, filePath);

                                        // Files modified on the same calendar day get the same
                                        // locale-formatted key and so share one list.
                                        String dateKey = DateUtils.formatDateTime(
                                                context,
                                                file.lastModified(),
                                                DateUtils.FORMAT_SHOW_DATE
                                        );

                                        List groupList = fileMap.containsKey(dateKey)
                                                ? (List) fileMap.get(dateKey)
                                                : new ArrayList();

                                        fileMap.put(dateKey, groupList);
                                        groupList.add(fileItem);
                                    }
                                } while (cursor.moveToNext());

                                // Move all groups to final list: the files alone, as the recent
                                // list groups them by day itself.
                                fileMap.forEach((key, value) -> {
                                    // HashMap iteration order is unspecified, so the groups arrive
                                    // in arbitrary order and only the sort below fixes the final
                                    // order.
                                    recentFiles.addAll((List) value);
                                });

                                // Sort recentFiles by modified date
                                recentFiles.sort(new ModifiedTimeComparator());
                                // Set only after the sort, so an exception anywhere earlier leaves
                                // null to be posted.
                                loaded = true;
                            }
                        }
                    }
                } catch (Exception e) {
                    // Resetting loaded discards files gathered before the failure, so the
                    // presenter gets null, not a partial list.
                    FileManager.logger.log((String) null, e);
                    loaded = false;
                }

                List resultList = loaded ? recentFiles : null;
                // Delivered through the presenter's handler, so the result arrives on that
                // handler's thread; 6 selects the branch in the posted task.
                presenter.handler.post(new app.media3.BackgroundTask(6, presenter, resultList));

                break;
            // A payload that is not an AppScanListener is cast to FileScanListener, so other types
            // throw ClassCastException.
            default:
                // Every kind other than 0 to 3 ends up here: a scan listener of VirusScanner.
                Context scannerContext = payload instanceof VirusScanner.AppScanListener
                        ? ((VirusScanner.AppScanListener) payload).scanner.context
                        : ((VirusScanner.FileScanListener) payload).scanner.context;
                String message = "Server Corrupted!!";
                Toast.makeText(scannerContext, message, Toast.LENGTH_LONG).show();
                break;
        }
    }
}
