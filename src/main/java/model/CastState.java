package model;

import android.net.Uri;
import android.os.Bundle;

/**
 * One playlist entry as the player and the cast screens show it: what to play, its name, and
 * whether it is audio (shown as an album cover instead of video).
 */
public final class CastState {
    public final long id;
    public final String mediaId;
    public final Uri uri;
    public final String name;
    public final boolean isLocal;
    public final String mimeType;
    public final String sourceUrl;
    public final Bundle extras;
    public final boolean isAudio;
    // A poster image for remote media; null when none is known, and the uri's frame is used.
    public String thumbnailUrl;

    public CastState(long id, String mediaId, Uri uri, String name, boolean isLocal, String mimeType,
                     String sourceUrl, Bundle extras) {
        this.id = id;
        this.mediaId = mediaId;
        this.uri = uri;
        this.name = name;
        this.isLocal = isLocal;
        this.mimeType = mimeType;
        this.sourceUrl = sourceUrl;
        this.extras = extras;
        this.isAudio = mimeType != null && mimeType.startsWith("audio/");
    }
}
