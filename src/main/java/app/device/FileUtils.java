package app.device;

import android.os.StatFs;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.util.Locale;

/**
 * File and file-name helpers shared by downloads, the file browser and the cleaners. Extensions
 * from a name come without the dot; extensions for a MIME type come with it, ready to append.
 */
public final class FileUtils {

    /** Characters no file system on the device accepts in a name. */
    private static final String ILLEGAL_CHARS = "\\/:*?\"<>|";

    private FileUtils() {
    }

    public static final class StorageStats {
        public long totalBytes;
        public long freeBytes;
    }

    public static final class StorageAvailability {
        public long totalSize;
        public long availableSize;
    }

    public static StorageStats getStorageStats(String path) {
        StorageStats stats = new StorageStats();
        try {
            StatFs statFs = new StatFs(path);
            stats.totalBytes = statFs.getTotalBytes();
            stats.freeBytes = statFs.getAvailableBytes();
        } catch (IllegalArgumentException ignored) {
            // A path that is not mounted reports zero space.
        }
        return stats;
    }

    public static StorageAvailability getStorageInfo(String path) {
        StorageStats stats = getStorageStats(path);
        StorageAvailability availability = new StorageAvailability();
        availability.totalSize = stats.totalBytes;
        availability.availableSize = stats.freeBytes;
        return availability;
    }

    // ---- names ----

    /** The last element of a path. */
    public static String getFileName(String path) {
        if (path == null) {
            return null;
        }
        int index = path.lastIndexOf(File.separatorChar);
        return index < 0 ? path : path.substring(index + 1);
    }

    /** The extension of a name or path without the dot, or null when it has none. */
    public static String getExtension(String name) {
        if (name == null) {
            return null;
        }
        String fileName = getFileName(name);
        int index = fileName.lastIndexOf('.');
        if (index < 0 || index == fileName.length() - 1) {
            return null;
        }
        return fileName.substring(index + 1);
    }

    public static String removeExtension(String name) {
        if (name == null) {
            return null;
        }
        int index = name.lastIndexOf('.');
        return index <= 0 ? name : name.substring(0, index);
    }

    public static String getBaseName(String name) {
        return removeExtension(getFileName(name));
    }

    public static String getFileNameWithoutExtension(String name) {
        return removeExtension(name);
    }

    /** The name part of a url, without query or fragment. */
    public static String getFileNameFromUrl(String url) {
        if (url == null) {
            return null;
        }
        String path = url;
        int cut = path.indexOf('?');
        if (cut >= 0) {
            path = path.substring(0, cut);
        }
        cut = path.indexOf('#');
        if (cut >= 0) {
            path = path.substring(0, cut);
        }
        int slash = path.lastIndexOf('/');
        return normalizeFileName(slash < 0 ? path : path.substring(slash + 1));
    }

    /** The extension with its dot for a MIME type ("image/webp" gives ".webp"), or null. */
    public static String getExtensionFromMimeType(String mimeType) {
        if (TextUtils.isEmpty(mimeType)) {
            return null;
        }
        String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType.toLowerCase(Locale.ROOT));
        return extension == null ? null : "." + extension;
    }

    /** Like getExtensionFromMimeType, but never null: an unknown type gives an empty string. */
    public static String getExtensionForMimeType(String mimeType) {
        String extension = getExtensionFromMimeType(mimeType);
        return extension == null ? "" : extension;
    }

    /** The MIME type for the extension of a path, or null. */
    public static String getMimeType(String path) {
        String extension = getExtension(path);
        if (extension == null) {
            return null;
        }
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase(Locale.ROOT));
    }

    public static String getFileType(String path) {
        return getMimeType(path);
    }

    public static boolean isValidFileName(String name) {
        if (TextUtils.isEmpty(name) || name.equals(".") || name.equals("..")) {
            return false;
        }
        for (int i = 0; i < name.length(); i++) {
            char c = name.charAt(i);
            if (c < 0x20 || ILLEGAL_CHARS.indexOf(c) >= 0) {
                return false;
            }
        }
        return true;
    }

    public static boolean isValidName(String name) {
        return isValidFileName(name);
    }

    /** Replaces each character a file name may not hold with '_'. */
    public static String sanitizeName(String name) {
        if (name == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder(name.length());
        for (int i = 0; i < name.length(); i++) {
            char c = name.charAt(i);
            builder.append(c < 0x20 || ILLEGAL_CHARS.indexOf(c) >= 0 ? '_' : c);
        }
        return builder.toString();
    }

    public static String sanitizeFileName(String name) {
        return sanitizeName(name);
    }

    /** A usable name: illegal characters replaced, surrounding blanks and dots trimmed. */
    public static String normalizeFileName(String name) {
        String sanitized = sanitizeName(name).trim();
        int start = 0;
        while (start < sanitized.length() && sanitized.charAt(start) == '.') {
            start++;
        }
        return sanitized.substring(start);
    }

    /** The file itself when free, else "name (1).ext", "name (2).ext" ... in the same folder. */
    public static File getUniqueFile(File file) {
        if (!file.exists()) {
            return file;
        }
        String name = file.getName();
        String base = removeExtension(name);
        String extension = name.length() > base.length() ? name.substring(base.length()) : "";
        for (int i = 1; ; i++) {
            File candidate = new File(file.getParentFile(), base + " (" + i + ")" + extension);
            if (!candidate.exists()) {
                return candidate;
            }
        }
    }

    public static File nextAvailableFile(File file) {
        return getUniqueFile(file);
    }

    // ---- sizes ----

    /** The size of a file, or of all files under a folder. */
    public static long getSize(File file) {
        if (file == null || !file.exists()) {
            return 0L;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0L;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getSize(child);
            }
        }
        return size;
    }

    public static long getFileSize(File file) {
        return getSize(file);
    }

    public static long sizeOf(File file) {
        return getSize(file);
    }

    // ---- creating and removing ----

    public static boolean ensureDirectory(File dir) {
        return dir.isDirectory() || dir.mkdirs();
    }

    public static boolean makeDirs(File dir) {
        return ensureDirectory(dir);
    }

    public static boolean prepareDirectory(File dir) {
        return ensureDirectory(dir);
    }

    /** Creates the folders a file will be written in. */
    public static boolean ensureParentDirs(File file) {
        File parent = file.getParentFile();
        return parent == null || ensureDirectory(parent);
    }

    public static boolean prepareFile(File file) {
        return ensureParentDirs(file);
    }

    /** Creates an empty file, with its folders. */
    public static void create(File file) throws IOException {
        ensureParentDirs(file);
        if (!file.exists() && !file.createNewFile()) {
            throw new IOException("Cannot create " + file);
        }
    }

    /** Empties an existing file. */
    public static void reset(File file) throws IOException {
        try (RandomAccessFile randomAccessFile = new RandomAccessFile(file, "rw")) {
            randomAccessFile.setLength(0L);
        }
    }

    /** Deletes a file, or a folder with all it holds. True when nothing is left. */
    public static boolean delete(File file) {
        if (file == null || !file.exists()) {
            return true;
        }
        if (file.isDirectory()) {
            clearDirectory(file);
        }
        return file.delete();
    }

    public static boolean deleteFile(File file) {
        return delete(file);
    }

    public static boolean deleteDir(File dir) {
        return delete(dir);
    }

    public static boolean deleteDirectory(File dir) {
        return delete(dir);
    }

    /** Deletes what a folder holds and keeps the folder. */
    public static void clearDirectory(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            delete(child);
        }
    }

    public static boolean rename(File source, File target) {
        return source.renameTo(target);
    }

    // ---- content ----

    public static void copyFile(File source, File target) throws IOException {
        copyFile(source, target, false);
    }

    /** Copies a file; deleteSource makes it a move. */
    public static void copyFile(File source, File target, boolean deleteSource) throws IOException {
        ensureParentDirs(target);
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        }
        if (deleteSource && !source.delete()) {
            throw new IOException("Cannot delete " + source);
        }
    }

    /** Moves a file, by renaming where it can and by copying across volumes. */
    public static void moveFile(File source, File target) throws IOException {
        ensureParentDirs(target);
        if (!source.renameTo(target)) {
            copyFile(source, target, true);
        }
    }

    /** The whole content of a file, or null when it cannot be read. */
    public static byte[] readBytes(File file) {
        try (InputStream in = new FileInputStream(file)) {
            byte[] data = new byte[(int) file.length()];
            int offset = 0;
            while (offset < data.length) {
                int read = in.read(data, offset, data.length - offset);
                if (read < 0) {
                    break;
                }
                offset += read;
            }
            return data;
        } catch (IOException e) {
            return null;
        }
    }
}
