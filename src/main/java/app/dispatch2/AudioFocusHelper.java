package app.dispatch2;

import android.media.AudioFocusRequest;
import android.media.AudioManager;

public final class AudioFocusHelper {
    /** Return AudioFocusRequest.Builder for the type of transient request. */
    public static AudioFocusRequest.Builder newFocusRequestBuilder() {
        return new AudioFocusRequest.Builder(
                AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
    }

    /** Abandons the given audio focus request. */
    public static void abandonFocus(
            AudioManager mgr, AudioFocusRequest req ) {
        mgr.abandonAudioFocusRequest( req );
    }
}
