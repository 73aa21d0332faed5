/*
 * Static helpers that copy, delete, zip, name, open, share and install files, plus a dialog that
 * proposes a folder to decompress an archive into. The long-running copy, delete and zip loops
 * take a ProgressListener and poll isCancelled between files, so a cancel takes effect at the next
 * file, not in the middle of one file's bytes. I/O errors in copying and zipping are caught and
 * logged to LOG. openFile and shareFiles expose files to other apps as FileProvider content URIs
 * with read permission granted.
 */
package app.files;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;

import androidx.core.content.FileProvider;

import browser.web.file.ora.R;

import com.welvelix.common.permissionguide.activity.CommonGuideDialogActivity;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Stack;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import app.base.StoragePermissionActivity;
import app.device.AndroidUtils;
import app.device.FileUtils;
import app.device.MediaScanner;
import app.device.Preconditions2;
import app.dialog.BaseDialogFragment;
import app.core3.Logger2;
import model.FileItem;
import model.OperationResult;
import strings.StringConcat;
import text.HtmlBuilder;

public final class FileOperations {
    /**
     * Shared logger for this class's error and debug messages.
     */
    public static final Logger2 LOG = new Logger2("FileOperation");
    
    /**
     * Proposes extracting an archive into a new folder beside it and shows a confirm dialog; the
     * callback receives that folder path only when the user presses decompress. Returns without
     * showing anything when the context is null, the file is missing or the path has no parent.
     */
    public static void showDecompressDialog(FileItem fileItem, Context context,
                                            PathCallback callback) {
        if (context == null) {
            return;
        }
        final File file = new File(fileItem.path);
        if (!file.exists()) {
            return;
        }
        final String parent = file.getParent();
        if (TextUtils.isEmpty(parent)) {
            return;
        }
        // Target is parent, separator and a name not yet used in that folder, for example
        // .../Download/decompress_files, or a numbered variant from uniqueFileName when that name
        // is taken.
        final String string = HtmlBuilder.begin(parent).append(File.separator).append(uniqueFileName(parent, "decompress_files")).toString();
        final String string2 = context.getString(R.string.show_decompress_path, string);
        SpannableString spannableString = new SpannableString(string2);
        // Finds the path inside the formatted message so that only that span is bolded; this
        // relies on the string resource inserting the path verbatim.
        final int indexOf = string2.indexOf(string);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), indexOf, string.length() + indexOf, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        final BaseDialogFragment.DialogBuilder dialogBuilder = new BaseDialogFragment.DialogBuilder(context);
        dialogBuilder.setTitle(R.string.decompress);
        dialogBuilder.message = spannableString;
        // The path is computed now and captured, so the callback receives this exact string when
        // the button is clicked.
        dialogBuilder.setPositiveButton(R.string.decompress, new PathClickListener(callback, string), true);
        dialogBuilder.setNegativeButton(R.string.cancel, null);
        dialogBuilder.create().show();
    }
    
    /**
     * Copies file to file2, recursing into directories and asking the media scanner to index each
     * copied file. For a directory, file2 must not exist yet: mkdirs returns false for an existing
     * directory, which ends the copy. Cancellation is checked before each child.
     */
    public static void copyRecursively(Context context, File file, File file2,
                                       ProgressListener progressListener) {
        if (!file.exists()) {
            return;
        }
        if (file.isFile()) {
            try (FileInputStream input = new FileInputStream(file);
                 FileOutputStream output = new FileOutputStream(file2)) {
                // Streams in 1 KB chunks; only the bytes actually read are written, so the last
                // partial chunk is not padded.
                byte[] buffer = new byte[1024];
                while (true) {
                    int read = input.read(buffer);
                    if (read == -1) {
                        break;
                    }
                    output.write(buffer, 0, read);
                }
                // Runs only after a complete copy; a failed read or write skips the scan and is
                // only logged.
                MediaScanner.scanFiles(context, null, file2.getAbsolutePath());
            } catch (IOException e) {
                LOG.error(null, e);
            }
            return;
        }
        if (!file.isDirectory() || !file2.mkdirs()) {
            return;
        }
        File[] listFiles = file.listFiles();
        if (listFiles != null) {
            for (File file3 : listFiles) {
                if (progressListener.isCancelled()) {
                    return;
                }
                copyRecursively(context, file3, new File(file2, file3.getName()), progressListener);
            }
        }
    }
    
    /**
     * Deletes depth-first, children before their directory, because File.delete fails on a
     * non-empty directory. Returns false at the first child that cannot be deleted, and a missing
     * path counts as already deleted. On cancel the loop stops and deleting the directory itself
     * is still attempted.
     */
    public static boolean deleteRecursively(File file, ProgressListener progressListener) {
        LOG.debug("==> deleteRecursively: " + file);
        if (!file.exists()) {
            return true;
        }
        if (file.isDirectory()) {
            File[] listFiles = file.listFiles();
            if (listFiles != null) {
                for (File file2 : listFiles) {
                    if (progressListener.isCancelled()) {
                        break;
                    }
                    if (file2.isFile()) {
                        if (!file2.delete()) {
                            LOG.error("Fail to delete file, path: " + file2.getAbsolutePath(), null);
                            return false;
                        }
                    } else if (!deleteRecursively(file2, progressListener)) {
                        return false;
                    }
                }
            }
        }
        boolean delete = file.delete();
        if (!delete) {
            LOG.error("Fail to delete file, path: " + file.getAbsolutePath(), null);
        }
        return delete;
    }
    
    /**
     * Deletes each path in set order and counts successes and failures; empty, missing or
     * undeletable paths count as failures. onProgress receives each path's 1-based position and 0.
     * Example: three paths with one missing give count 2 and count2 1, so OperationResult(2, 1) is
     * returned.
     */
    public static OperationResult deleteFiles(LinkedHashSet<String> linkedHashSet,
                                              ProgressListener progressListener) {
        boolean delete;
        int i = 0;
        int count2 = 0;
        int count = 0;
        for (String str : linkedHashSet) {
            if (progressListener.isCancelled()) {
                break;
            }
            i++;
            progressListener.onProgress(i, 0);
            if (!TextUtils.isEmpty(str)) {
                File file = new File(str);
                if (file.exists()) {
                    if (file.isFile()) {
                        delete = file.delete();
                        if (!delete) {
                            count2++;
                        } else {
                            count++;
                        }
                    }
                    // A plain file was handled above, and a failed file delete is already counted,
                    // so it must skip the shared failure count below.
                    if (!file.isDirectory()) {
                        continue;
                    }
                    if (deleteRecursively(file, progressListener)) {
                        count++;
                        continue;
                    }
                }
            }
            // Reached for empty or missing paths and for directories that could not be fully
            // deleted.
            count2++;
        }
        // A cancel takes precedence over the counts; the cancel and success results carry a string
        // resource instead of counts.
        if (progressListener.isCancelled()) {
            return new OperationResult(2, true, R.string.cancel_delete_file);
        } else if (count2 == 0) {
            return new OperationResult(0, true, R.string.success);
        } else {
            return new OperationResult(count, count2);
        }
    }
    
    /**
     * Returns a name that does not yet exist in dirPath, keeping fileName when it is free.
     * Otherwise it appends (n) to the base name, before the extension when there is one, counting
     * n up from 1. Example: with photo.jpg and photo(1).jpg present, base photo and extension jpg
     * give photo(2).jpg. Only the name is returned, not the full path.
     */
    public static String uniqueFileName(String dirPath, String fileName) {
        File file = new File(dirPath, fileName);
        if (!file.exists()) {
            return file.getName();
        }
        String baseName = FileUtils.getBaseName(fileName);
        String extension = FileUtils.getExtension(fileName);
        int i = 0;
        if (!TextUtils.isEmpty(extension)) {
            while (file.exists()) {
                StringBuilder builder = new StringBuilder(baseName).append("(");
                i++;
                file = new File(dirPath, builder.append(i).append(").").append(extension).toString());
            }
        } else {
            while (file.exists()) {
                StringBuilder builder = new StringBuilder(baseName).append("(");
                i++;
                file = new File(dirPath, builder.append(i).append(")").toString());
            }
        }
        return file.getName();
    }
    
    /**
     * Launches the system installer for an APK when this app may request installs; otherwise opens
     * this package's unknown-sources settings page and then calls CommonGuideDialogActivity.F5
     * with 4. Returns quietly when there is no package manager or the file is missing.
     */
    public static void installApk(Context context, String apkPath) {
        PackageManager packageManager = context.getPackageManager();
        if (packageManager == null) {
            LOG.error("getPackageManager() is null", null);
            return;
        }
        File file = new File(apkPath);
        if (!file.exists()) {
            return;
        }
        // Below API 26 no install-permission check is made.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O || packageManager.canRequestPackageInstalls()) {
            Intent viewIntent = new Intent("android.intent.action.VIEW");
            viewIntent.setDataAndType(AndroidUtils.getShareUri(context, file), "application/vnd.android.package-archive");
            // Grants the receiving app read access to the content URI.
            viewIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // Starting an activity from a context that is not an activity requires a new task.
            if (!(context instanceof Activity)) {
                viewIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            try {
                context.startActivity(viewIntent);
            } catch (Exception e) {
                AndroidUtils.logger.error(null, e);
            }
            return;
        }
        Intent intent = new Intent("android.settings.MANAGE_UNKNOWN_APP_SOURCES");
        // The package: URI opens the settings page for this app rather than the general list.
        intent.setData(Uri.parse(String.format("package:%s", new Object[]{context.getPackageName()})));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        CommonGuideDialogActivity.F5(4, context);
    }
    
    public static void openFile(Context context, File file) {
        if (!file.exists()) {
            return;
        }
        // The authority must match a FileProvider declared for this package, or getUriForFile
        // throws.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", file);
        Intent intent = new Intent("android.intent.action.VIEW");
        // A wildcard MIME type leaves the choice of app to the system chooser.
        intent.setDataAndType(uri, "*/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(intent, context.getString(R.string.select_open_mode)));
    }
    
    /**
     * Shares the selected items, at most 100, otherwise it logs and returns. Only existing
     * non-directory items get content URIs; one selected item goes to AndroidUtils.shareFile,
     * while several go out together in one SEND_MULTIPLE intent.
     */
    public static void shareFiles(LinkedHashSet<FileItem> linkedHashSet, StoragePermissionActivity storagePermissionActivity) {
        ArrayList<Uri> arrayList = new ArrayList<>();
        if (linkedHashSet.size() > 100) {
            LOG.error("more than 100 files are selected", null);
            return;
        }
        for (FileItem fileItem : linkedHashSet) {
            if (!fileItem.file.exists() || fileItem.isDirectory()) {
                continue;
            }
            arrayList.add(FileProvider.getUriForFile(storagePermissionActivity, storagePermissionActivity.getPackageName() + ".fileProvider", fileItem.file));
        }
        // Branches on the number of selected items, not on how many URIs were collected.
        if (linkedHashSet.size() == 1) {
            AndroidUtils.shareFile(storagePermissionActivity, linkedHashSet.stream().findFirst().get().file);
        } else if (linkedHashSet.size() > 1) {
            Intent intent = new Intent("android.intent.action.SEND_MULTIPLE");
            intent.setType("application/*");
            intent.putParcelableArrayListExtra("android.intent.extra.STREAM", new ArrayList<>(arrayList));
            storagePermissionActivity.startActivity(Intent.createChooser(intent, "Share files"));
        }
    }
    
    /**
     * Writes the files and directory trees in list into one zip at file; returns true when it
     * finishes or is cancelled, and false for empty input or an I/O error. Entry names are
     * relative to each item's parent folder, so a folder a holding b.txt yields the entries a/ and
     * a/b.txt.
     */
    public static boolean zipFiles(List<File> list, File file, ProgressListener cancelFlag) {
        int read;
        if (list == null || list.isEmpty()) {
            return false;
        }
        ZipOutputStream zipOutputStream = null;
        try {
            zipOutputStream = new ZipOutputStream(new FileOutputStream(file));
            byte[] bArr = new byte[4096];
            for (File file2 : list) {
                if (cancelFlag.isCancelled()) {
                    return true;
                }
                // An explicit stack walks each tree depth-first without recursion; children are
                // pushed in listFiles order and so are popped in reverse.
                Stack<File> stack = new Stack<>();
                stack.push(file2);
                File parentFile = file2.getParentFile();
                while (!stack.empty() && !cancelFlag.isCancelled()) {
                    File file3 = stack.pop();
                    // File.toURI ends an existing directory's URI with a slash, so directory
                    // entries get a trailing slash, which ZipEntry treats as a directory.
                    zipOutputStream.putNextEntry(new ZipEntry(parentFile.toURI().relativize(file3.toURI()).getPath()));
                    if (file3.isFile()) {
                        InputStream inputStream = null;
                        try {
                            inputStream = new BufferedInputStream(new FileInputStream(file3));
                            while (true) {
                                read = inputStream.read(bArr, 0, bArr.length);
                                if (read == -1) {
                                    break;
                                }
                                zipOutputStream.write(bArr, 0, read);
                            }
                        } finally {
                            Preconditions2.closeQuietly(inputStream);
                        }
                        // A file's bytes complete its entry; only directories go on to have their
                        // children listed.
                        continue;
                    }
                    File[] listFiles = file3.listFiles();
                    if (listFiles != null) {
                        for (File file4 : listFiles) {
                            if (cancelFlag.isCancelled()) {
                                break;
                            }
                            stack.push(file4);
                        }
                    }
                }
            }
            return true;
        } catch (IOException e) {
            LOG.error(null, e);
            return false;
        } finally {
            // Closing the stream writes the zip's central directory, so the archive is complete
            // only after this.
            Preconditions2.closeQuietly(zipOutputStream);
        }
    }
    
    /**
     * Receives the target folder path chosen in showDecompressDialog.
     */
    public interface PathCallback {
        void onPath(String str);
    }
    
    /**
     * Polled by the copy, delete and zip loops for cancellation; in this class only deleteFiles
     * calls onProgress, passing the item position and 0.
     */
    public interface ProgressListener {
        boolean isCancelled();
        
        void onProgress(int i, int i2);
    }
}
