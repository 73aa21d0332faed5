/*
 * Turns a content, document or file Uri into a filesystem path, then posts a LocalFilePlayTask
 * with that path, the name, index and callback through AppContext.post. It tries a raw
 * external_files content Uri first. Next come the three document providers it recognizes, then
 * plain content and file schemes. A branch that cannot resolve leaves the path null, and
 * LocalFilePlayTask turns a null path into a false result.
 */
package app.player;

import android.content.ContentUris;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import androidx.core.content.ContextCompat;

import java.io.File;
import java.util.ArrayList;

import app.core3.AppContext;
import app.core3.Logger2;
import app.device.MediaScanner;

/**
 * 本地手机视频: 解析 Uri 对应的文件路径后再播放
 */
public final class FilePathResolver implements Runnable {

    private final RemotePlayerPresenter owner;
    private final Uri uri;
    private final String name;
    private final int index;
    private final PlayerListener.BoolCallback callback;

    public FilePathResolver(RemotePlayerPresenter owner, Uri uri, String name, int index, PlayerListener.BoolCallback callback) {
        this.owner = owner;
        this.uri = uri;
        this.name = name;
        this.index = index;
        this.callback = callback;
    }

    @Override
    public final void run() {
        Logger2 logger = MediaScanner.LOG;
        logger.debug("getPath, uri:" + uri);
        String uriString = uri.toString();
        int start;
        String path;
        if (uriString.startsWith("content://") && uriString.contains("/external_files/")
                && (start = uriString.indexOf("/external_files/")) > 0) {
            String storageDir = Environment.getExternalStorageDirectory().toString();
            start += 16; // 跳过 "/external_files/"
            path = storageDir + "/" + uriString.substring(start);
            logger.debug("file path:" + path);
        } else {
            Context context = owner.context;
            if (DocumentsContract.isDocumentUri(context, uri)) {
                if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {
                    // Document ids here look like "primary:Movies/a.mp4": the part before the
                    // colon names the volume and the part after is the path below its root.
                    String[] parts = DocumentsContract.getDocumentId(uri).split(":");
                    if ("primary".equalsIgnoreCase(parts[0])) {
                        path = Environment.getExternalStorageDirectory() + "/" + parts[1];
                    } else {
                        // 取第二个外部存储 (如 SD 卡) 的根目录
                        String storageRoot;
                        try {
                            // Each app-specific dir has the form <volume
                            // root>/Android/data/<package>/files. Cutting at that suffix recovers
                            // the volume root, and the second root found is taken as the secondary
                            // volume.
                            File[] externalFilesDirs = ContextCompat.getExternalFilesDirs(context, null);
                            if (externalFilesDirs.length > 0) {
                                ArrayList<String> list = new ArrayList<>();
                                for (File file : externalFilesDirs) {
                                    logger.debug("getAllExternalStoragesByExternalFileDirs, file:" + file);
                                    String absolutePath = file.getAbsolutePath();
                                    int appDirIndex = absolutePath.indexOf("Android/data/" + context.getPackageName() + "/files");
                                    if (appDirIndex > 0) {
                                        // Stepping back one character drops the slash before
                                        // Android, so /storage/sdcard1/Android/data/pkg/files
                                        // yields /storage/sdcard1. Entries without the suffix, or
                                        // with it at index 0, are skipped.
                                        appDirIndex--;
                                        list.add(absolutePath.substring(0, appDirIndex));
                                    }
                                }
                                if (list.size() > 1) {
                                    storageRoot = list.get(1);
                                } else {
                                    storageRoot = null;
                                }
                            } else {
                                storageRoot = null;
                            }
                        } catch (Exception e) {
                            storageRoot = null;
                        }
                        if (storageRoot == null) {
                            path = null;
                        } else {
                            path = storageRoot + "/" + parts[1];
                        }
                    }
                } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                    // The id must be numeric; otherwise the path is null.
                    String documentId = DocumentsContract.getDocumentId(uri);
                    try {
                        // The numeric id is appended to the public downloads content Uri, and the
                        // path is looked up through MediaScanner.getDataPath with no selection.
                        path = MediaScanner.getDataPath(context,
                                ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"),
                                        Long.parseLong(documentId)), null, null);
                    } catch (NumberFormatException e) {
                        path = null;
                    }
                } else if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                    // An id like "video:42" selects the video collection and queries it with
                    // _id=42. A type other than image, video or audio passes a null collection
                    // Uri.
                    String[] parts = DocumentsContract.getDocumentId(uri).split(":");
                    String type = parts[0];
                    path = MediaScanner.getDataPath(context,
                            "image".equals(type) ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                                    : "video".equals(type) ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                                    : "audio".equals(type) ? MediaStore.Audio.Media.EXTERNAL_CONTENT_URI : null, "_id=?",
                            new String[]{parts[1]});
                } else {
                    path = null;
                }
            } else if ("content".equalsIgnoreCase(uri.getScheme())) {
                // Other content Uris are looked up directly, with no selection.
                path = MediaScanner.getDataPath(context, uri, null, null);
            } else if ("file".equalsIgnoreCase(uri.getScheme())) {
                path = uri.getPath();
            } else {
                path = null;
            }
        }
        AppContext.post(new LocalFilePlayTask(owner, path, name, index, callback));
    }
}
