package app.player;

import android.content.ContentResolver;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.MimeTypeMap;

/**
 * The list of media a player plays: one entry per position, each with an id, a key, a uri and
 * texts to show. Positions run from 0 to getCount() - 1.
 */
public interface MediaUriProvider extends java.io.Closeable {
    int getCount();

    long getItemId(int position);

    String getKey(int position);

    Uri getUri(int position);

    String getName(int position);

    String getTitle(int position);

    String getSubtitle(int position);

    Bundle getExtras(int position);

    boolean isSelected(int position);

    boolean isClosed();

    void close();

    default boolean containsIndex(int position) {
        return position >= 0 && position < getCount();
    }

    // The callers read the id under these names as well.
    default long getIdAt(int position) {
        return getItemId(position);
    }

    default long getVideoId(int position) {
        return getItemId(position);
    }

    default String getMediaId(int position) {
        return getKey(position);
    }

    /** Whether the entry is a file on this device (file or content uri) rather than a stream. */
    default boolean isLocal(int position) {
        Uri uri = getUri(position);
        String scheme = uri == null ? null : uri.getScheme();
        return scheme == null || ContentResolver.SCHEME_FILE.equals(scheme) || ContentResolver.SCHEME_CONTENT.equals(scheme);
    }

    /** The type guessed from the uri's extension, or null. */
    default String getMimeType(int position) {
        Uri uri = getUri(position);
        if (uri == null) {
            return null;
        }
        String ext = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
        return ext == null || ext.isEmpty() ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext.toLowerCase());
    }

    /** The path of a file entry, or null for a stream or a content uri. */
    default String getFilePath(int position) {
        Uri uri = getUri(position);
        return uri != null && ContentResolver.SCHEME_FILE.equals(uri.getScheme()) ? uri.getPath() : null;
    }

    default String getSourceUrl(int position) {
        Uri uri = getUri(position);
        return uri == null ? null : uri.toString();
    }
}
