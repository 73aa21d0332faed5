package filetype;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import java.util.Locale;

import browser.web.file.ora.R;

/**
 * File kinds by mime type, as the big files filters group them: 1 apk, 2 audio, 5 archive,
 * 9 image, 12 video; documents are 10 pdf, 11 word, 13 sheet, 14 slides, 15 text; 16 is any
 * other file.
 */
public final class FileTypeHelper {
    private FileTypeHelper() {
    }

    public static int getFileType(String mimeType) {
        if (TextUtils.isEmpty(mimeType)) {
            return 16;
        }
        String mime = mimeType.toLowerCase(Locale.ROOT);
        if (mime.equals("application/vnd.android.package-archive")) {
            return 1;
        }
        if (mime.startsWith("audio/")) {
            return 2;
        }
        if (mime.startsWith("image/")) {
            return 9;
        }
        if (mime.startsWith("video/")) {
            return 12;
        }
        if (mime.equals("application/pdf")) {
            return 10;
        }
        if (mime.contains("msword") || mime.contains("wordprocessing")) {
            return 11;
        }
        if (mime.contains("excel") || mime.contains("spreadsheet")) {
            return 13;
        }
        if (mime.contains("powerpoint") || mime.contains("presentation")) {
            return 14;
        }
        if (mime.startsWith("text/")) {
            return 15;
        }
        if (mime.contains("zip") || mime.contains("rar") || mime.contains("7z") || mime.contains("tar")
                || mime.contains("gzip")) {
            return 5;
        }
        return 16;
    }

    public static Drawable getFileIcon(Context context, String mimeType) {
        int icon;
        switch (getFileType(mimeType)) {
            case 2:
                icon = R.drawable.ic_vector_doc_audio;
                break;
            case 9:
                icon = R.drawable.ic_vector_doc_image;
                break;
            case 12:
                icon = R.drawable.ic_vector_doc_video;
                break;
            default:
                icon = R.drawable.ic_vector_doc_default;
                break;
        }
        return ContextCompat.getDrawable(context, icon);
    }
}
