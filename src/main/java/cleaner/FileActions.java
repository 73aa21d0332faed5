package cleaner;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import java.io.File;

import app.core3.Logger2;
import app.device.AndroidUtils;
import app.device.FileUtils;

/** Opens a WhatsApp cleaner file in another app: documents to view, voice and audio to play. */
public final class FileActions {
    public static final Logger2 LOG = Logger2.forClass(FileActions.class);

    public static void openDocument(Activity activity, File file) {
        open(activity, file, null);
    }

    public static void openAudio(Activity activity, File file) {
        open(activity, file, "audio/*");
    }

    public static void open(Activity activity, File file, String fallbackType) {
        if (file == null || !file.exists()) {
            return;
        }
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(FileUtils.getExtension(file.getName()));
        Uri uri = AndroidUtils.getShareUri(activity, file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, type != null ? type : fallbackType != null ? fallbackType : "*/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            LOG.warn("No app to open " + file);
        }
    }
}
