package app.device;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import app.core3.Logger2;

public final class MimeTypes {

    public static final Logger2 LOG = new Logger2("MimeTypeUtils");

    public static boolean isImageMimeType(String mimeType) {
        return mimeType != null && mimeType.toLowerCase().startsWith("image");
    }

    /**
     * Matching ignores case, so "Video/MP4" counts as video. The generic binary types are counted
     * as video here too.
     */
    public static boolean isVideoMimeType(String mimeType) {
        if (mimeType == null) {
            return false;
        }

        String lower = mimeType.toLowerCase();
        boolean result = false;

        result = result || lower.startsWith("video");
        result = result || lower.equals("application/mp4");
        result = result
                || lower.equals("binary/octet-stream")
                || mimeType.equalsIgnoreCase("application/octet-stream");
        return result;
    }

    public static String getMimeType(Context context, Uri srcUri) {
        if (srcUri == null) {
            return null;
        } else {
            ContentResolver resolver = context.getContentResolver();
            String mimeType = null;
            try {
                mimeType = resolver.getType(srcUri);
            } catch (IllegalStateException illegalStateException) {
                LOG.error(null, illegalStateException);
            }

            if (TextUtils.isEmpty(mimeType) || mimeType.equals("*/*")) {
                String scheme = srcUri.toString();
                if (scheme.startsWith("file://")) {
                    mimeType = FileUtils.getMimeType(Uri.decode(scheme.substring(7)));
                }
            }

            String mime = mimeType != null ? mimeType : "*/*";
            return mime;
        }
    }
}
