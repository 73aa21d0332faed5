/*
 * Compresses the selected paths into a zip inside the target directory on the thread that calls
 * run, then reports the outcome. The file manager and the progress callback come from the
 * presenter, and cancellation is read from the same callback that zipFiles receives. The result is
 * an OperationResult: code 0 with the success message, 1 with the failure message or 2 with the
 * cancel message, plus a filesChanged flag. When files changed, every file-manager listener is
 * notified, and the result is always posted last to the presenter's handler.
 */
package app.browser.task;

import android.content.Context;
import android.text.TextUtils;

import browser.web.file.ora.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;

import app.device.MediaScanner;
import dispatch.MultiActionRunnable;
import app.files.FileManager;
import app.files.FileOperations;
import model.OperationResult;
import ora.browser.filebrowser.ui.presenter.FileViewPresenter;

public final class FileCompressTask implements Runnable {
    public final FileViewPresenter presenter;
    public final LinkedHashSet selectedPaths;
    public final String targetDir;

    public FileCompressTask(FileViewPresenter presenter, LinkedHashSet selectedPaths, String targetDir) {
        this.presenter = presenter;
        this.selectedPaths = selectedPaths;
        this.targetDir = targetDir;
    }

    @Override
    public void run() {
        FileViewPresenter presenter = this.presenter;
        FileManager fileManager = presenter.fileManager;
        FileOperations.ProgressListener callback = presenter.callback;
        LinkedHashSet selectedPaths = this.selectedPaths;
        String targetDir = this.targetDir;
        OperationResult result;
        // A null or empty selection, or an empty target directory, gives a failure with
        // filesChanged false, so no listeners fire.
        if (selectedPaths != null && !selectedPaths.isEmpty() && !TextUtils.isEmpty(targetDir)) {
            Context context = fileManager.context;
            // One path is zipped to its own name plus ".zip"; several go into a single
            // Archive.zip. Either name passes through uniqueFileName first.
            if (selectedPaths.size() == 1) {
                // For a one-element set, this takes the only path, e.g. /sdcard/a.txt yields
                // a.txt.zip as the requested name.
                File file = new File((String) selectedPaths.stream().findFirst().orElse(null));
                File zipFile = new File(targetDir, FileOperations.uniqueFileName(targetDir, file.getName() + ".zip"));
                // A missing source, or a zip path that already exists, fails before anything is
                // written, with filesChanged false.
                if (file.exists() && !zipFile.exists()) {
                    boolean zipped = FileOperations.zipFiles(Collections.singletonList(file), zipFile, callback);
                    // Cancellation is checked before the zip outcome, so a cancelled run reports
                    // code 2 even if zipFiles returned true. Once zipping has started,
                    // filesChanged is true for cancel and failure alike.
                    if (callback.isCancelled()) {
                        result = new OperationResult(2, true, R.string.cancel_compress_file);
                    } else if (zipped) {
                        // Only a successful archive is passed to the media scanner.
                        MediaScanner.scanFile(context, null, zipFile.getAbsolutePath());
                        result = new OperationResult(0, true, R.string.success);
                    } else {
                        result = new OperationResult(1, true, R.string.failed_compress_file);
                    }
                } else {
                    result = new OperationResult(1, false, R.string.failed_compress_file);
                }
            } else {
                // Paths that no longer exist are skipped without error, so the list can end up
                // empty and is still handed to zipFiles.
                ArrayList<File> files = new ArrayList<>();
                Iterator iterator = selectedPaths.iterator();
                boolean cancelled = false;
                // Cancellation is checked after each collected path
                while (iterator.hasNext()) {
                    File file = new File((String) iterator.next());
                    if (file.exists()) {
                        files.add(file);
                    }
                    if (callback.isCancelled()) {
                        cancelled = true;
                        break;
                    }
                }
                // Cancelling during collection returns before any archive name is chosen or any
                // file is written.
                if (cancelled) {
                    result = new OperationResult(2, true, R.string.cancel_compress_file);
                } else {
                    File zipFile = new File(targetDir, FileOperations.uniqueFileName(targetDir, "Archive.zip"));
                    // In this branch the sources are not rechecked; only a clash on the archive
                    // path fails early.
                    if (zipFile.exists()) {
                        result = new OperationResult(1, false, R.string.failed_compress_file);
                    } else {
                        boolean zipped = FileOperations.zipFiles(files, zipFile, callback);
                        if (callback.isCancelled()) {
                            result = new OperationResult(2, true, R.string.cancel_compress_file);
                        } else if (zipped) {
                            MediaScanner.scanFile(context, null, zipFile.getAbsolutePath());
                            result = new OperationResult(0, true, R.string.success);
                        } else {
                            result = new OperationResult(1, true, R.string.failed_compress_file);
                        }
                    }
                }
            }
        } else {
            result = new OperationResult(1, false, R.string.failed_compress_file);
        }
        // Listeners are called synchronously on this thread, before the result is posted.
        if (result.filesChanged) {
            for (Object listener : fileManager.listeners) {
                ((FileManager.OperationListener) listener).onOperationDone();
            }
        }
        // The result is wrapped in a MultiActionRunnable so the presenter handles it on its
        // handler's thread.
        presenter.handler.post(new MultiActionRunnable(5, presenter, result));
    }
}
