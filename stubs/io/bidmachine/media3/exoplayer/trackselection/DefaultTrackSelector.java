// Stand-in for BidMachine's copy of media3 DefaultTrackSelector: its ad video player never plays, so no track is ever offered.
package io.bidmachine.media3.exoplayer.trackselection;

import io.bidmachine.media3.common.TrackGroup;

import java.util.Collections;
import java.util.List;

public final class DefaultTrackSelector {
    /** The selection settings. */
    public static final class Parameters {
    }

    /** A track that may be selected. */
    public static final class TrackInfo {
        /** Makes the track infos of one group. */
        public interface Factory {
            List create(int rendererIndex, TrackGroup trackGroup, int[] formatSupports);
        }
    }

    /** The track infos of one group: none, as no ad video plays. */
    public static List d(Parameters parameters, int[] mixedMimeTypeSupports, int rendererIndex, TrackGroup group,
            int[] formatSupports) {
        return Collections.emptyList();
    }

    /** A video track's score; no track is ever offered, so any two compare equal. */
    public static final class g_2 {
        public static int b(g_2 info1, g_2 info2) {
            return 0;
        }
    }
}
