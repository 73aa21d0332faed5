/*
 * Holds a TextView together with the media Uri and a timestamp for one thumbnail request, none of
 * which change after construction.
 */
package app.ui.handlers;

import android.net.Uri;
import android.widget.TextView;

public final class ThumbnailRequest implements ThumbnailLoader.ThumbnailCallback {
    public final long timestamp;
    public final Uri uri;
    public final TextView textView;

    public ThumbnailRequest(TextView textView, Uri uri, long timestamp) {
        this.textView = textView; this.uri = uri; this.timestamp = timestamp;
    }
}
