/*
 * Central entry point for file operations and MediaStore-backed listings on external storage. A
 * single shared instance, fetched through getInstance, keeps the application context and a list of
 * OperationListener callbacks. copyFiles, moveFiles, unzipFile, deleteFiles and renameFile each
 * build an OperationResult and, when its filesChanged flag is set, call onOperationDone on every
 * registered listener before returning. queryFolders and queryFiles turn a numeric file type and
 * sort type into a ContentResolver query, keep only rows whose path is an existing regular file,
 * and return either folder summaries sorted in memory by sortList or a FileListResult ordered by
 * the provider. Progress and cancellation for the long operations flow through a
 * FileOperations.ProgressListener supplied by the caller.
 */
package app.files;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import app.core3.Logger2;
import app.device.FileUtils;
import app.device.MediaScanner;
import app.device.Preconditions2;
import model.FileEntry;
import model.FileItem;
import model.OperationResult;

import browser.web.file.ora.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public final class FileManager {
    public static final Logger2 logger = Logger2.create(FileManager.class);
    /**
     * Written once under the class lock and read without it; volatile makes the fully built object
     * visible to threads that skip the synchronized block.
     */
    public static volatile FileManager instance;

    /**
     * Always the application context, so holding it in this long-lived singleton does not keep an
     * Activity alive.
     */
    public final Context context;
    /**
     * Raw list of OperationListener objects; every mutating operation walks it and casts each
     * element, so anything else stored here fails with ClassCastException when a notification
     * runs.
     */
    public final ArrayList listeners;

    public FileManager(Context context) {
        this.context = context.getApplicationContext();
        listeners = new ArrayList();
    }

    /**
     * Double-checked lazy creation: only the first caller's context is used, and later arguments
     * are ignored once the instance exists.
     */
    public static FileManager getInstance(Context context) {
        if (instance == null) {
            synchronized (FileManager.class) {
                if (instance == null) {
                    instance = new FileManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * Sorts fileList in place by sortType: 1 and 2 order by LowerCaseFileNameKey, 5 and 6 by
     * LastModifiedKey, 7 and 8 by SizeKey, the even code in each pair using the reversed
     * comparator. Any other code, including 3 and 4, leaves the list order untouched.
     */
    public static void sortList(int sortType, ArrayList fileList) {
        Comparator comparator = null;
        switch (sortType) {
            case 1:
                comparator = Comparator.comparing(new LowerCaseFileNameKey());
                break;
            case 2:
                comparator = Comparator.comparing(new LowerCaseFileNameKey()).reversed();
                break;
            // Codes 3 and 4 are the mime-type orders used by queryFiles; no comparator is built
            // for them here, so the list keeps whatever order the caller built.
            case 3:
            case 4:
            default:
                break;
            case 5:
                comparator = Comparator.comparingLong(new LastModifiedKey());
                break;
            case 6:
                comparator = Comparator.comparingLong(new LastModifiedKey()).reversed();
                break;
            case 7:
                comparator = Comparator.comparingLong(new SizeKey());
                break;
            case 8:
                comparator = Comparator.comparingLong(new SizeKey()).reversed();
                break;
        }
        // List.sort is stable, so entries with equal keys keep their previous relative order.
        if (comparator != null) {
            fileList.sort(comparator);
        }
    }

    /**
     * Copies every path in pathList into targetPath one item at a time, reporting progress with a
     * running index and the constant 1 as second argument. Each item fails on its own (missing
     * source, uncreatable target folder, or target inside the source) and the loop goes on; the
     * result reflects cancellation first, then whether any item failed. An empty set yields the
     * success result with no progress calls.
     */
    public final OperationResult copyFiles(LinkedHashSet<String> pathList, String targetPath, FileOperations.ProgressListener progressListener) {

        int count = 0, successCount = 0, failureCount = 0;
        Iterator<String> iterator = pathList.iterator();
        while (iterator.hasNext()) {
            String filePath = iterator.next();
            // Cancellation is checked before each item, so an item already started finishes and no
            // further items begin.
            if (progressListener.isCancelled()) {
                break;
            }
            // count is pre-incremented, so the first item reports 1 and, without cancellation, the
            // last reports pathList.size().
            progressListener.onProgress(++count, 1);
            File srcFile = new File(filePath);
            File destinationDir = new File(targetPath);
            if (!srcFile.exists()) {
                FileOperations.LOG.error("srcFile is not exist,path : " + filePath, null);
                failureCount++;
            } else if (!destinationDir.exists() && !destinationDir.mkdirs()) {
                FileOperations.LOG.error("target folder is not exist and create failed,path : " + targetPath, null);
                failureCount++;
            } else if ((targetPath + File.separator).startsWith(filePath + File.separator)) {
                FileOperations.LOG.error("Cannot be copied to subdirectories", null);
                failureCount++;
            } else {
                // The copy is written under the name FileOperations.uniqueFileName returns for
                // targetPath rather than under srcFile's own name, and the item counts as a
                // success once copyRecursively returns.
                String uniqueName = FileOperations.uniqueFileName(targetPath, srcFile.getName());
                FileOperations.copyRecursively(context, srcFile, new File(targetPath, uniqueName), progressListener);
                successCount++;
            }
        }
        
        OperationResult operationResult;
        // Cancellation takes priority over the failure count, so a cancelled batch reports the
        // cancel message even when earlier items failed.
        if (progressListener.isCancelled()) {
            operationResult = new OperationResult(2, true, R.string.cancel_copy_file);
        } else if (failureCount == 0) {
            operationResult = new OperationResult(0, true, R.string.success);
        } else {
            // Any failure falls through to the count-based constructor, with both tallies passed
            // on.
            operationResult = new OperationResult(successCount, failureCount);
        }

    
        // Listeners run synchronously on the calling thread, after the result is decided and
        // before it is returned.
        if (operationResult.filesChanged) {
            Iterator iter = this.listeners.iterator();
            while(iter.hasNext()) {
                ((OperationListener)iter.next()).onOperationDone();
            }
        }

        return operationResult;
    }
    
    /**
     * Extracts every entry of the zip at zipFilePath into targetPath, streaming each file through
     * a 4 KB buffer and handing each written file to MediaScanner. Empty arguments, a missing
     * archive or a target folder that cannot be created fail before the archive is opened; an
     * IOException part-way stops extraction and reports failure.
     */
    public final OperationResult unzipFile(String zipFilePath, String targetPath, FileOperations.ProgressListener progressListener) {
        
        Context context = this.context;
        
        OperationResult operationResult;
        // Null or empty paths go straight to the failure result at the end without touching the
        // disk.
        if (!TextUtils.isEmpty(zipFilePath) && !TextUtils.isEmpty(targetPath)) {
            boolean zipFileSuccess = true;
            ZipInputStream zis = null;
            
            File zipFile = new File(zipFilePath);
            File destinationDir = new File(targetPath);

            // A missing archive and an uncreatable target folder share the same failure message;
            // only the log line tells them apart.
            if (!zipFile.exists()) {
                FileOperations.LOG.error("zip file is not exist", null);
                operationResult = new OperationResult(1, false, R.string.failed_decompress_file);
            } else if (!destinationDir.exists() && !destinationDir.mkdirs()) {
                FileOperations.LOG.error("create unzip folder failure", null);
                operationResult = new OperationResult(1, false, R.string.failed_decompress_file);
            } else {
                try {
                    zis = new ZipInputStream(new FileInputStream(zipFile));
                    // One buffer is reused for every entry; each read copies at most 4096 bytes.
                    byte[] buffer = new byte[4096];
                    if (!destinationDir.exists()) {
                        destinationDir.mkdirs();
                    }
                    // Canonical form resolves '..' segments and symbolic links; the trailing
                    // separator keeps a sibling such as /out2 from passing a prefix test against
                    // /out.
                    String destinationRoot = destinationDir.getCanonicalPath() + File.separator;

                    while (true) {
                        ZipEntry entry = zis.getNextEntry();
                        if (entry == null) break;
                        // Checked after the next entry header is read, so the entry in hand is not
                        // extracted and the stream is closed in the finally block.
                        if (progressListener.isCancelled()) {
                            break;
                        }
                        File entryFile = new File(destinationDir, entry.getName());
                        // An entry named ../x resolves to the target folder's parent and fails
                        // this test; an entry that resolves to the target folder itself also
                        // fails, since its canonical path lacks the trailing separator.
                        if (!entryFile.getCanonicalPath().startsWith(destinationRoot)) {
                            // Skip entries that would be written outside the target folder
                            zis.closeEntry();
                            continue;
                        }
                        // Directory entries only create folders; a file entry creates its own
                        // parent folders below, so archives that list files without their folder
                        // entries still extract.
                        if (entry.isDirectory()) {
                            if (!entryFile.exists()) {
                                entryFile.mkdirs();
                            }
                        } else {
                            File parentDir = entryFile.getParentFile();

                            if (!parentDir.exists()) {
                                parentDir.mkdirs();
                            }

                            FileOutputStream fos = null;
                            try {
                                // FileOutputStream truncates an existing file of the same name, so
                                // extraction overwrites it rather than choosing a new name.
                                fos = new FileOutputStream(entryFile);

                                int count;
                                // ZipInputStream.read returns -1 at the end of the current entry,
                                // which ends this loop without reading into the next entry.
                                while ((count = zis.read(buffer)) > 0) {
                                    fos.write(buffer, 0, count);
                                }
                            } finally {
                                Preconditions2.closeQuietly(fos);
                            }

                            // Only regular files are passed to MediaScanner.scanFiles, with their
                            // absolute path, after their output stream has been closed.
                            MediaScanner.scanFiles(context, null, entryFile.getAbsolutePath());
                        }

                        // closeEntry positions the stream for the next getNextEntry call; skipped
                        // entries call it too before continuing.
                        zis.closeEntry();
                    }

                    zipFileSuccess = true;
                } catch (IOException e) {
                    FileOperations.LOG.error(null, e);
                    zipFileSuccess = false;
                    if (destinationDir.exists()) {
                        destinationDir.delete();
                    }
                } finally {
                    Preconditions2.closeQuietly(zis);
                }

                // Cancellation wins over the exception flag, so a cancelled extraction reports the
                // cancel message even if an IOException also occurred.
                if (progressListener.isCancelled()) {
                    operationResult = new OperationResult(2, true, R.string.cancel_decompress_file);
                } else if (zipFileSuccess) {
                    operationResult = new OperationResult(0, true, R.string.success);
                } else {
                    operationResult = new OperationResult(1, true, R.string.failed_decompress_file);
                }
            }
        } else {
            operationResult = new OperationResult(1, false, R.string.failed_decompress_file);
        }
        if (operationResult.filesChanged) {
            Iterator iterator = this.listeners.iterator();
            while (iterator.hasNext()) {
                ((OperationListener) iterator.next()).onOperationDone();
            }
        }

        return operationResult;
    }

    /**
     * Delegates the deletion itself to FileOperations.deleteFiles. It is the only synchronized
     * method here, so two deletions on the singleton run one after the other, while copy, move,
     * unzip and rename do not wait on them.
     */
    public final synchronized OperationResult deleteFiles(LinkedHashSet<String> pathList, FileOperations.ProgressListener progressListener) {
        OperationResult operationResult = FileOperations.deleteFiles(pathList, progressListener);
        if (operationResult.filesChanged) {
            Iterator iterator = this.listeners.iterator();
            while (iterator.hasNext()) {
                ((OperationListener) iterator.next()).onOperationDone();
            }
        }
        return operationResult;
    }

    /**
     * Returns one entry per folder that directly holds matching files, found by querying
     * MediaStore for every row under folderPath at any depth and grouping rows by parent
     * directory. Returns null for an unknown fileType; query errors are logged and the list,
     * possibly empty, is still sorted and returned.
     */
    public final ArrayList queryFolders(int sortType, int fileType, String folderPath, String query) {
        
        ArrayList folderList = new ArrayList();
        List projection = new ArrayList();
        Uri contentUri;
        // Only _data and _size are read back below; _display_name and date_modified are added for
        // the types that filter on them.
        projection.add("_data");
        projection.add("_size");
        ArrayList selectionArgs = new ArrayList();
        String selection;
        // fileType picks table and filter: 0 the Images table, 1 Video, 2 Audio, then on the
        // generic Files table 3 document extensions, 4 archive extensions, 5 .apk, 6 any file, 9
        // anything modified in the last 30 days.
        switch (fileType) {
            case 0:
                selection = "_data LIKE ?";
                selectionArgs.add(folderPath + "/%");
                contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                
                break;
            case 1:
                selection = "_data LIKE ?";
                selectionArgs.add(folderPath + "/%");
                contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                
                break;
            case 2:
                selection = "_data LIKE ?";
                selectionArgs.add(folderPath + "/%");
                contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                
                break;
            case 3:
                contentUri = MediaStore.Files.getContentUri("external");
                projection.add("_display_name");
                // Placeholder order must match selectionArgs: the folder pattern first, then one
                // extension per _display_name LIKE, eight in all.
                selection = "_data LIKE ? AND (_display_name LIKE ? OR _display_name LIKE ? OR _display_name LIKE ? OR _display_name LIKE ? " +
                        "OR _display_name LIKE ? OR _display_name LIKE ? OR _display_name LIKE ? OR _display_name LIKE ? )";
                selectionArgs.add(folderPath + "/%");
                selectionArgs.add("%.pdf");
                selectionArgs.add("%.doc");
                selectionArgs.add("%.docx");
                selectionArgs.add("%.ppt");
                selectionArgs.add("%.pptx");
                selectionArgs.add("%.xls");
                selectionArgs.add("%.xlsx");
                selectionArgs.add("%.txt");
                
                break;
            case 4:
                contentUri = MediaStore.Files.getContentUri("external");
                projection.add("_display_name");
                // Ten _display_name placeholders follow the path placeholder, matched one-to-one
                // by the ten extensions added below.
                selection = "_data LIKE ? AND (_display_name LIKE ? OR _display_name LIKE ? OR _display_name LIKE ? OR _display_name LIKE ? OR" +
                        " _display_name LIKE ? OR _display_name LIKE ? OR _display_name LIKE ? OR _display_name LIKE ? OR _display_name LIKE ? OR _display_name LIKE ? )";
                selectionArgs.add(folderPath + "/%");
                selectionArgs.add("%.zip");
                selectionArgs.add("%.rar");
                selectionArgs.add("%.7z");
                selectionArgs.add("%.gz");
                selectionArgs.add("%.xz");
                selectionArgs.add("%.tar");
                selectionArgs.add("%.cab");
                selectionArgs.add("%.dmg");
                selectionArgs.add("%.iso");
                selectionArgs.add("%.bz2");
                
                break;
            case 5:
                contentUri = MediaStore.Files.getContentUri("external");
                projection.add("_display_name");
                selection = "_data LIKE ? AND _display_name LIKE ? ";
                selectionArgs.add(folderPath + "/%");
                selectionArgs.add("%.apk");
                
                break;
            case 6:
                contentUri = MediaStore.Files.getContentUri("external");
                String downloadFolderPath = folderPath;
                boolean isRootDirectory = folderPath.equals(Environment.getExternalStorageDirectory().getAbsolutePath());
                
                // At the storage root the search is narrowed to the public Downloads folder; any
                // other folderPath is searched as given.
                if (isRootDirectory) {
                    downloadFolderPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
                }
                selection = "_data LIKE ? ";
                selectionArgs.add(downloadFolderPath + "/%");

                break;
            case 9:
                contentUri = MediaStore.Files.getContentUri("external");
                projection.add("date_modified");
                selection = "_data LIKE ? AND date_modified >= ?";
                selectionArgs.add(folderPath + "/%");
                // 2592000000 ms is 30 × 86,400,000; dividing by 1000 gives seconds because
                // MediaStore stores date_modified in seconds.
                long thirtyDaysAgo = (System.currentTimeMillis() - 2592000000L) / 1000L;
                selectionArgs.add(String.valueOf(thirtyDaysAgo));
                break;
            default:
                // Unknown types return null rather than an empty list, so callers must check for
                // it.
                return null;
        }

        ContentResolver contentResolver = this.context.getContentResolver();
        
        try {
            // No sort order is passed; grouping happens in the HashMap and ordering is done by
            // sortList afterwards.
            Cursor cursor = contentResolver.query(
                    contentUri,
                    (String[]) projection.toArray(new String[0]),
                    selection,
                    (String[]) selectionArgs.toArray(new String[0]),
                    null
            );

            if (cursor != null) {
                try {
                    // An empty cursor leaves folderList empty and skips the column lookup.
                    if (cursor.moveToFirst()) {
                        int pathIndex = cursor.getColumnIndexOrThrow("_data");
                        int sizeIndex = cursor.getColumnIndexOrThrow("_size");
                        
                        if (pathIndex >= 0 && sizeIndex >= 0) {
                            HashMap<String, FileEntry> pathToFileEntryMap = new HashMap<>();
                            
                            while (true) {
                                String filePath = cursor.getString(pathIndex);
                                long fileSize = cursor.getLong(sizeIndex);
                                File file = new File(filePath);
                                
                                // A zero _size from the provider is replaced by File.length, which
                                // is also 0 for a missing file.
                                if (fileSize == 0L) {
                                    fileSize = file.length();
                                }
                                
                                // Rows for files deleted since indexing, or for directories, are
                                // dropped here, so counts follow what is currently on disk.
                                if (file.exists() && file.isFile()) {
                                    String parentPath = file.getParent();

                                    // The search text is matched case-insensitively against the
                                    // parent folder's name only, not its full path or the file
                                    // name: query cam keeps files in /DCIM/Camera but drops
                                    // /DCIM/x/camera.jpg, whose parent is x.
                                    if (!TextUtils.isEmpty(parentPath) && (TextUtils.isEmpty(query)
                                            || new File(parentPath).getName().toLowerCase().contains(query.toLowerCase()))) {
                                        // Later files in a folder already seen raise its fileCount
                                        // and add their size to its totalSize.
                                        if (pathToFileEntryMap.containsKey(parentPath)) {
                                            FileEntry fileEntry = pathToFileEntryMap.get(parentPath);
                                            if (fileEntry != null) {
                                                fileEntry.fileCount++;
                                                fileEntry.totalSize += fileSize;
                                            }
                                        } else{
                                            // Only for images and video does the new entry keep
                                            // the first file's path; other types pass null in that
                                            // slot. The entry starts with that file's on-disk
                                            // length.
                                            if(fileType == 0 || fileType == 1) {
                                                FileEntry fileEntry = new FileEntry(new File(parentPath), parentPath, filePath, fileType, file.length());
                                                pathToFileEntryMap.put(parentPath, fileEntry);
                                            }else {
                                                FileEntry fileEntry = new FileEntry(new File(parentPath), parentPath, null, fileType, file.length());
                                                pathToFileEntryMap.put(parentPath, fileEntry);
                                            }

                                        }
                                    }
                                }

                                if (!cursor.moveToNext()) {
                                    break;
                                }
                            }
                            
                            // ResultCollector is given folderList and receives each map entry;
                            // HashMap iteration order is unspecified, so the order only means
                            // something after sortList.
                            pathToFileEntryMap.forEach(new ResultCollector(folderList));
                        } else {
                            return null;
                        }
                    }
                } finally {
                    cursor.close();
                }
            }
        } catch (Exception e) {
            logger.error(null, e);
        }
        // For sortType 3, 4 or any unlisted value sortList leaves the HashMap order in place.
        sortList(sortType, folderList);
        return folderList;
    }


    /**
     * Lists files under folderPath from MediaStore, returning them with the sum of their sizes.
     * Below a non-root folder only direct children match; at the root the whole tree is searched,
     * or the Downloads folder for types 6 and 10. fileType 10 merges the Images, Audio and Video
     * tables; other types use one table as in queryFolders, and an unknown type returns null.
     */
    public final FileListResult queryFiles(int sortType, int fileType, String folderPath, String query) {
            // Default filter kept by types 0 to 2 below a non-root folder; every other path
            // assigns its own.
            String selection = "_data LIKE ? AND _data NOT LIKE ?";
            if (fileType == 10) {
                String sortOrder = null;
                boolean isRootFolder = Environment.getExternalStorageDirectory().getAbsolutePath().equals(folderPath);
                String downloadFolder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
                
                ArrayList resultList = new ArrayList();
                String[] projection = {"_data", "_size", "date_modified", "_display_name", "mime_type"};
                
                // Sort codes map to SQL ORDER BY clauses; unlisted codes leave sortOrder null and
                // the provider chooses. Unlike sortList, codes 3 and 4 do sort here, by mime_type.
                switch (sortType) {
                    case 1:
                        sortOrder = "_display_name ASC";
                        break;
                    case 2:
                        sortOrder = "_display_name DESC";
                        break;
                    case 3:
                        sortOrder = "mime_type ASC";
                        break;
                    case 4:
                        sortOrder = "mime_type DESC";
                        break;
                    case 5:
                        sortOrder = "date_modified ASC";
                        break;
                    case 6:
                        sortOrder = "date_modified DESC";
                        break;
                    case 7:
                        sortOrder = "_size ASC";
                        break;
                    case 8:
                        sortOrder = "_size DESC";
                        break;
                }
                
                ArrayList selectionArgs = new ArrayList();
                String selectionClause = "";
                // At the root, type 10 searches the Downloads folder at any depth instead of the
                // whole storage.
                if (isRootFolder) {
                    selectionClause = "_data LIKE ?";
                    selectionArgs.add(downloadFolder + "/%");
                } else {
                    // LIKE folder/% together with NOT LIKE folder/%/% keeps direct children only:
                    // for /s/DCIM, /s/DCIM/a.jpg matches the first and not the second, while
                    // /s/DCIM/Camera/b.jpg matches both and is excluded.
                    selectionClause = "_data LIKE ? AND _data NOT LIKE ?";
                    selectionArgs.add(folderPath + "/%");
                    selectionArgs.add(folderPath + "/%/%");
                }
                
                // The name filter is appended last so its argument follows the path arguments,
                // keeping placeholders and selectionArgs aligned.
                String likeQuery = "%" + query + "%";
                if (!TextUtils.isEmpty(query)) {
                    selectionClause = selectionClause + " AND _display_name LIKE ?";
                    selectionArgs.add(likeQuery);
                }
                
                ContentResolver contentResolver = this.context.getContentResolver();
                
                long totalSize = 0L;
                // The three tables are queried in turn with the same arguments and their rows
                // appended in that order, so sortOrder only orders rows within each table's block.
                Uri[] uris = new Uri[]{
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                        MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                };
                
                for (Uri uri : uris) {
                    try {
                        Cursor cursor = contentResolver.query(
                                uri,
                                projection,
                                selectionClause,
                                (String[]) selectionArgs.toArray(new String[0]),
                                sortOrder
                        );
                        
                        if (cursor != null) {
                            try {
                                if (cursor.moveToFirst()) {
                                    int pathIndex = cursor.getColumnIndexOrThrow("_data");
                                    int sizeIndex = cursor.getColumnIndexOrThrow("_size");
                                    
                                    if (pathIndex >= 0 && sizeIndex >= 0) {
                                        do {
                                            String path = cursor.getString(pathIndex);
                                            long size = cursor.getLong(sizeIndex);
                                            File file = new File(path);
                                            
                                            if (size == 0L) {
                                                size = file.length();
                                            }
                                            
                                            // Only rows that still exist as regular files count
                                            // toward totalSize and the list.
                                            if ( file.isFile() && file.exists()) {
                                                totalSize += size;
                                                resultList.add(FileItem.of(file, path));
                                            }
                                        } while (cursor.moveToNext());
                                    }
                                }
                            } finally {
                                cursor.close();
                            }
                        }
                    } catch (Exception e) {
                        logger.error(null, e);
                    }
                }
                // Never null on this path; when nothing matches the list is empty and the total is
                // 0.
                return new FileListResult(resultList, totalSize);
                
            } else {
                String sortOrder = null;
                boolean isRootFolder = Environment.getExternalStorageDirectory().getAbsolutePath().equals(folderPath);
                ArrayList resultList = new ArrayList();
                String[] projection = new String[]{"_data", "_size", "date_modified", "_display_name", "mime_type"};
                ArrayList selectionArgs = new ArrayList();
                switch (sortType) {
                    case 1:
                        sortOrder = "_display_name ASC";
                        break;
                    case 2:
                        sortOrder = "_display_name DESC";
                        break;
                    case 3:
                        sortOrder = "mime_type ASC";
                        break;
                    case 4:
                        sortOrder = "mime_type DESC";
                        break;
                    case 5:
                        sortOrder = "date_modified ASC";
                        break;
                    case 6:
                        sortOrder = "date_modified DESC";
                        break;
                    case 7:
                        sortOrder = "_size ASC";
                        break;
                    case 8:
                        sortOrder = "_size DESC";
                        break;
                }
                Uri contentUri;
                switch (fileType) {
                    case 0:
                        contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                        // For the three media tables the root case drops the NOT LIKE clause,
                        // listing everything below the root at any depth.
                        if (isRootFolder) {
                            selection = "_data LIKE ?";
                            selectionArgs.add(folderPath + "/%");
                        } else {
                            // Two arguments for the two-placeholder default selection set at the
                            // start of the method.
                            selectionArgs.add(folderPath + "/%");
                            selectionArgs.add(folderPath + "/%/%");
                        }
                
                
                        break;
                    case 1:
                        contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                        if (isRootFolder) {
                            selection = "_data LIKE ?";
                            selectionArgs.add(folderPath + "/%");
                        } else {
                            selectionArgs.add(folderPath + "/%");
                            selectionArgs.add(folderPath + "/%/%");
                        }
                
                        break;
                    case 2:
                        contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                        if (isRootFolder) {
                            selection = "_data LIKE ?";
                            selectionArgs.add(folderPath + "/%");
                        } else {
                            selectionArgs.add(folderPath + "/%");
                            selectionArgs.add(folderPath + "/%/%");

                        }
                
                        break;
                    case 3:
                        contentUri = MediaStore.Files.getContentUri("external");
                        if (isRootFolder) {
                            // At the root the document filter has no NOT LIKE clause, so one path
                            // argument precedes the eight extensions; below it the extra
                            // folder/%/% argument comes second. The extensions are added after the
                            // if/else so they always follow the path arguments.
                            selection = "_data LIKE ? AND (_display_name LIKE ? OR _display_name LIKE ? OR _display_name LIKE ? OR _display_name LIKE ? " +
                                    "OR _display_name LIKE ? OR _display_name LIKE ? OR _display_name LIKE ? OR _display_name LIKE ? )";
                            selectionArgs.add(folderPath + "/%");
                        } else {
                            selection = "_data LIKE ? AND _data NOT LIKE ? AND (_display_name LIKE ? OR _display_name LIKE ? OR _display_name LIKE ? OR _display_name LIKE ? " +
                                    "OR _display_name LIKE ? OR _display_name LIKE ? OR _display_name LIKE ? OR _display_name LIKE ? )";
                            selectionArgs.add(folderPath + "/%");
                            selectionArgs.add(folderPath + "/%/%");
                        }
                        selectionArgs.add("%.pdf");
                        selectionArgs.add("%.doc");
                        selectionArgs.add("%.docx");
                        selectionArgs.add("%.ppt");
                        selectionArgs.add("%.pptx");
                        selectionArgs.add("%.xls");
                        selectionArgs.add("%.xlsx");
                        selectionArgs.add("%.txt");
                
                        break;
                    case 4:
                        contentUri = MediaStore.Files.getContentUri("external");
                        if (isRootFolder) {
                            selection = "_data LIKE ? AND (_display_name LIKE ? OR _display_name LIKE ? OR _display_name LIKE ? OR _display_name LIKE ? OR" +
                                    " _display_name LIKE ? OR _display_name LIKE ? OR _display_name LIKE ? OR _display_name LIKE ? OR _display_name LIKE ? OR _display_name LIKE ? )";
                            selectionArgs.add(folderPath + "/%");
                        } else {
                            selection = "_data LIKE ? AND _data NOT LIKE ? AND (_display_name LIKE ? OR _display_name LIKE ? OR _display_name LIKE ? OR _display_name LIKE ? OR" +
                                    " _display_name LIKE ? OR _display_name LIKE ? OR _display_name LIKE ? OR _display_name LIKE ? OR _display_name LIKE ? OR _display_name LIKE ? )";
                            selectionArgs.add(folderPath + "/%");
                            selectionArgs.add(folderPath + "/%/%");
                        }
                        selectionArgs.add("%.zip");
                        selectionArgs.add("%.rar");
                        selectionArgs.add("%.7z");
                        selectionArgs.add("%.gz");
                        selectionArgs.add("%.xz");
                        selectionArgs.add("%.tar");
                        selectionArgs.add("%.cab");
                        selectionArgs.add("%.dmg");
                        selectionArgs.add("%.iso");
                        selectionArgs.add("%.bz2");
                
                        break;
                    case 5:
                        contentUri = MediaStore.Files.getContentUri("external");
                        if (isRootFolder) {
                            selection = "_data LIKE ? AND _display_name LIKE ? ";
                            selectionArgs.add(folderPath + "/%");
                            selectionArgs.add("%.apk");
                        } else {
                            selection = "_data LIKE ? AND _data NOT LIKE ? AND _display_name LIKE ?";
                            selectionArgs.add(folderPath + "/%");
                            selectionArgs.add(folderPath + "/%/%");
                            selectionArgs.add("%.apk");
                        }
                
                        break;
                    case 6:
                        contentUri = MediaStore.Files.getContentUri("external");
                        // At the root type 6 lists the Downloads folder at any depth; elsewhere it
                        // lists direct children of any kind.
                        if (isRootFolder) {
                            selection = "_data LIKE ? ";
                            selectionArgs.add(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + "/%");
                        } else {
                            selection = "_data LIKE ? AND _data NOT LIKE ? ";
                            selectionArgs.add(folderPath + "/%");
                            selectionArgs.add(folderPath + "/%/%");
                        }
                        break;
                    case 9:
                        contentUri = MediaStore.Files.getContentUri("external");
                        if (isRootFolder) {
                            // Same seconds-based 30-day cutoff as queryFolders, bound after the
                            // path arguments.
                            selection = "_data LIKE ? AND date_modified >= ?";
                            selectionArgs.add(folderPath + "/%");
                            long thirtyDaysAgo = (System.currentTimeMillis() - 2592000000L) / 1000L;
                            selectionArgs.add(String.valueOf(thirtyDaysAgo));
                        } else {
                            selection = "_data LIKE ? AND _data NOT LIKE ? AND date_modified >= ?";
                            selectionArgs.add(folderPath + "/%");
                            selectionArgs.add(folderPath + "/%/%");
                            long thirtyDaysAgo = (System.currentTimeMillis() - 2592000000L) / 1000L;
                            selectionArgs.add(String.valueOf(thirtyDaysAgo));
                        }
                        break;
                    default:
                        return null;
                }
                // Appending the name clause after every switch argument keeps it the last
                // placeholder. likeQuery is built even for a null query but is bound only when
                // query is non-empty.
                String likeQuery = "%" + query + "%";
                if (!TextUtils.isEmpty(query)) {
                    selection = selection + " AND _display_name LIKE ? ";
                    selectionArgs.add(likeQuery);
                }
                ContentResolver contentResolver = this.context.getContentResolver();
                
                long totalSize = 0L;
                // A single table is queried here; exceptions are logged and the files gathered
                // before the failure are still returned with their total.
                try {
                    Cursor queryCursor = contentResolver.query(
                            contentUri,
                            projection,
                            selection,
                            (String[]) selectionArgs.toArray(new String[0]),
                            sortOrder
                    );
                    
                    if (queryCursor != null) {
                        try {
                            if (queryCursor.moveToFirst()) {
                                int pathIndex = queryCursor.getColumnIndexOrThrow("_data");
                                int sizeIndex = queryCursor.getColumnIndexOrThrow("_size");
                                
                                if (pathIndex >= 0 && sizeIndex >= 0) {
                                    do {
                                        String path = queryCursor.getString(pathIndex);
                                        long size = queryCursor.getLong(sizeIndex);
                                        File file = new File(path);
                                        
                                        if (size == 0L) {
                                            size = file.length();
                                        }
                                        
                                        if (file.exists() && file.isFile()) {
                                            totalSize += size;
                                            resultList.add(FileItem.of(file, path));
                                        }
                                    } while (queryCursor.moveToNext());
                                } else {
                                    return null;
                                }
                            }
                        } finally {
                            queryCursor.close();
                        }
                    }
                } catch (Exception e) {
                    logger.error(null, e);
                }
                return new FileListResult(resultList, totalSize);
            }
        }

    /**
     * Moves each path into targetPath with File.renameTo under the name from
     * FileOperations.uniqueFileName, reporting progress with the constant 2 as second argument.
     * Unlike copyFiles, a missing target folder is not created and counts as a failure, and
     * renameTo returns false where the platform cannot rename, such as across mount points, which
     * also counts as a failure.
     */
    public final OperationResult moveFiles(LinkedHashSet<String> pathList, String targetPath, FileOperations.ProgressListener progressListener) {
        int count = 0, successCount = 0, failureCount = 0;
        
        Iterator<String> iterator = pathList.iterator();
        while (iterator.hasNext()) {
            String filePath = iterator.next();
            if (progressListener.isCancelled()) {
                break;
            }
            progressListener.onProgress(++count, 2);
            File srcFile = new File(filePath);
            File destinationDir = new File(targetPath);
            if (!srcFile.exists() || !destinationDir.exists()) {
                failureCount++;
                continue;
            } else if ((targetPath + File.separator).startsWith(filePath + File.separator)) {
                failureCount++;
                continue;
            } else {
                if (srcFile.renameTo(new File(targetPath, FileOperations.uniqueFileName(targetPath, srcFile.getName()))))
                    successCount++;
                else
                    failureCount++;
            }
        }
        
        OperationResult operationResult;
        // There is no cancelled result here: a cancel stops the loop and the outcome is judged on
        // the items already tried, so cancelling before any failure reports success.
        if (failureCount == 0) {
            operationResult = new OperationResult(0, true, R.string.success);
        } else {
            operationResult = new OperationResult(successCount, failureCount);
        }

        
        if (operationResult.filesChanged) {
            Iterator iter = this.listeners.iterator();
            while(iter.hasNext()) {
                ((OperationListener)iter.next()).onOperationDone();
            }
        }

        return operationResult;
    }

    /**
     * Renames the file or folder at path to newName in the same parent folder, checking in order
     * that the name is valid, that the source exists, and that nothing already holds the new name.
     */
    public final OperationResult renameFile(String newName, String path) {
        OperationResult operationResult;

        if (!FileUtils.isValidName(newName)) {
            FileOperations.LOG.error("name is inValid : " + newName, null);
            operationResult = new OperationResult(1, false, R.string.failed_name_illegal);
        } else {
            File sourceFile = new File(path);
            if (!sourceFile.exists()) {
                FileOperations.LOG.error("origin file is not exist, path is : " + sourceFile.getAbsolutePath(), null);
                operationResult = new OperationResult(1, false, R.string.failed_selected_file_not_exist);
            } else {
                File targetFile = new File(sourceFile.getParent(), newName);
                if (targetFile.exists()) {
                    FileOperations.LOG.error("target file is already exist, path is : " + targetFile.getAbsolutePath(), null);
                    
                    // The clash message follows what already exists at the target: an existing
                    // file gives the file message, anything else the folder one.
                    Integer resId = targetFile.isFile() ? R.string.failed_file_already_exist : R.string.failed_folder_already_exist;
                    operationResult = new OperationResult(1, false, resId);
                } else if (FileUtils.rename(sourceFile, targetFile)) {
                    operationResult = new OperationResult(0, true, R.string.success);
                } else {
                    // When FileUtils.rename fails, the message follows the source's type instead.
                    Integer resId = sourceFile.isFile() ? R.string.failed_rename_file : R.string.failed_rename_folder;
                    operationResult = new OperationResult(1, false, resId);
                }
            }
        }

        if (operationResult.filesChanged) {
            Iterator iterator = this.listeners.iterator();
            while(iterator.hasNext()) {
                ((OperationListener)iterator.next()).onOperationDone();
            }
        
        }

        return operationResult;
    }



    /**
     * Result of queryFiles: the matching FileItem list and the summed byte size of those files,
     * both fixed at construction.
     */
    public static final class FileListResult {
        public final long totalSize;
        public final List<FileItem> files;

        /**
         * The list is stored as given, not copied, so later changes to that ArrayList show through
         * files.
         */
        public FileListResult(ArrayList files, long totalSize) {

            this.totalSize = totalSize;
            this.files = files;
        }
    }


    /**
     * Callback fired by each mutating method, synchronously and once per call, whenever its
     * OperationResult reports filesChanged.
     */
    public interface OperationListener {
        void onOperationDone();
    }
}
