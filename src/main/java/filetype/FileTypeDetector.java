package filetype;

import java.util.Locale;

/**
 * File category by extension, in the numbering the file browser's icons switch on:
 * 1 image, 2 video, 3 audio, 4 word, 5 ppt, 6 pdf, 7 excel, 8 text, 9 code, 10 archive, 11 apk,
 * 12 anything else (0 is kept for folders).
 */
public final class FileTypeDetector {
    public static final int OTHER = 12;

    private FileTypeDetector() {
    }

    public static int getCategory(String name) {
        int dot = name == null ? -1 : name.lastIndexOf('.');
        if (dot < 0) {
            return OTHER;
        }
        switch (name.substring(dot + 1).toLowerCase(Locale.ROOT)) {
            case "jpg": case "jpeg": case "png": case "gif": case "bmp": case "webp": case "heic": case "heif":
                return 1;
            case "mp4": case "mkv": case "avi": case "mov": case "3gp": case "webm": case "flv": case "wmv": case "ts": case "m4v":
                return 2;
            case "mp3": case "wav": case "aac": case "flac": case "ogg": case "m4a": case "amr": case "wma": case "opus":
                return 3;
            case "doc": case "docx": case "odt": case "rtf":
                return 4;
            case "ppt": case "pptx": case "odp":
                return 5;
            case "pdf":
                return 6;
            case "xls": case "xlsx": case "csv": case "ods":
                return 7;
            case "txt": case "log": case "md":
                return 8;
            case "java": case "kt": case "js": case "html": case "htm": case "css": case "xml": case "json":
            case "c": case "cpp": case "h": case "py": case "sh":
                return 9;
            case "zip": case "rar": case "7z": case "tar": case "gz": case "bz2":
                return 10;
            case "apk":
                return 11;
            default:
                return OTHER;
        }
    }
}
