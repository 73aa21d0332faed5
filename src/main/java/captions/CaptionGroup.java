package captions;

import java.util.Collections;
import java.util.List;

/**
 * The captions to show at one moment of playback.
 */
public final class CaptionGroup {
    public final List<CharSequence> lines;

    public CaptionGroup(List<CharSequence> lines) {
        this.lines = Collections.unmodifiableList(lines);
    }
}
