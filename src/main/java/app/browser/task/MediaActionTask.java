/*
 * Runs one of two jobs, chosen by mode. Mode 0 renames a file through the media presenter's
 * FileManager and posts the OperationResult back as ActionRunnable code 4. Any other mode decodes
 * base64 data into a file named by name, in a fixed subfolder of the configured root folder under
 * the public Downloads directory, and then has the media scanner index it. The target's type has
 * to match the mode, or the cast throws ClassCastException.
 */
package app.browser.task;

import android.os.Build;
import android.os.Environment;
import android.util.Base64;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;

import app.browser.core.DownloadHelper;
import app.device.FileUtils;
import app.device.MediaScanner;
import app.device.Preconditions2;
import app.dispatch.ActionRunnable;
import model.OperationResult;
import textutil.StringBuilderHelper;

import ora.browser.filebrowser.ui.presenter.MediaViewPresenter;
import ora.lib.application.ApplicationDelegateManager;

public final class MediaActionTask implements Runnable {
    public final String data;
    public final int mode;
    public final String name;
    public final Object target;

    public MediaActionTask(String name, int mode, String data, Object target) {
        this.mode = mode;
        this.target = target;
        this.name = name;
        this.data = data;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                MediaViewPresenter view = (MediaViewPresenter) target;
                OperationResult r = view.fileManager.renameFile(name, data);
                view.handler.post(new ActionRunnable(4, view, r));
                break;
            default:
                DownloadHelper h = (DownloadHelper) target;
                String separator;
                File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                        StringBuilderHelper.appendAll(new StringBuilder().append(ApplicationDelegateManager.instance.config.rootFolderName),
                                separator = File.separator, "SampleApp", separator, name));
                File baseDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                        ApplicationDelegateManager.instance.config.rootFolderName + separator + "SampleApp");
                // If name resolves outside the base folder, for example "../x", nothing is
                // written.
                if (!isInsideFolder(baseDir, dir)) {
                    break;
                }
                FileUtils.prepareFile(dir);
                OutputStream output = null;
                try {
                    // Flag 0 is Base64.DEFAULT. Malformed input throws IllegalArgumentException,
                    // which the catch below logs.
                    byte[] raw = Base64.decode(data, 0);
                    // Both streams create the file or truncate an existing one;
                    // Files.newOutputStream needs API 26.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        output = Files.newOutputStream(dir.toPath());
                    } else {
                        output = new FileOutputStream(dir);
                    }
                    output.write(raw);
                    // The scan runs only after a write that succeeded.
                    MediaScanner.scanFile(h.context, dir.getAbsolutePath());
                } catch (Exception e) {
                    DownloadHelper.LOG.error(null, e);
                } finally {
                    // Runs whether the decode and the write succeed or fail.
                    Preconditions2.closeQuietly(output);
                }
                break;
        }
    }

    /**
     * Compares canonical paths, which resolve ".." and symbolic links. The base path gets a
     * trailing separator so that "/d/abc/f" is not taken to be inside "/d/ab". The base folder
     * itself is not inside, and an IOException counts as outside.
     */
    private static boolean isInsideFolder(File base, File file) {
        try {
            String basePath = base.getCanonicalPath();
            String filePath = file.getCanonicalPath();
            return filePath.startsWith(basePath.endsWith(File.separator) ? basePath : basePath + File.separator);
        } catch (IOException e) {
            return false;
        }
    }
}
