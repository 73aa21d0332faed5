// Stand-in for BidMachine's copy of media3 TrackGroup: its ad video player never plays.
package io.bidmachine.media3.common;

import android.os.Bundle;

public final class TrackGroup implements Bundleable {
    public static final Bundleable.Creator<TrackGroup> CREATOR = TrackGroup::fromBundle;

    /** No ad video is read, so a group keeps no formats. */
    public static TrackGroup fromBundle(Bundle bundle) {
        return new TrackGroup();
    }
}
