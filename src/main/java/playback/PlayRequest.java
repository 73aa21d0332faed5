package playback;

import android.os.Bundle;

/**
 * What a player screen is asked to load: the list position to start at, the extras the screen was
 * opened with, and whether an empty list closes the screen (or the floating window).
 */
public final class PlayRequest {
    public Bundle extras;
    public int startIndex;
    public boolean finishIfEmpty;
}
