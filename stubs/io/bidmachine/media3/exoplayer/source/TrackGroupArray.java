// Stand-in for the BidMachine SDK's copy of the media3 track group array: no ad video is ever read, so there are no tracks.
package io.bidmachine.media3.exoplayer.source;

import android.os.Bundle;

import io.bidmachine.media3.common.Bundleable;
import io.bidmachine.media3.common.TrackGroup;

public final class TrackGroupArray implements Bundleable {
    /** The Bundle key of the groups list. */
    public static final String FIELD_GROUPS = "0";

    public final TrackGroup[] groups;

    public TrackGroupArray(TrackGroup... groups) {
        this.groups = groups;
    }

    public static TrackGroupArray fromBundle(Bundle bundle) {
        return new TrackGroupArray();
    }

    public static Object a(TrackGroup group) {
        return null;
    }
}
