// Stand-in for ExoPlayer's PlaylistTimeline (package-private in the library): the child timelines and the offsets that PlaylistTimeline walks.
package app.media3;

import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.ShuffleOrder;

import java.util.HashMap;

public final class ConcatenatedTimeline extends PlaylistTimeline {
    public final Timeline[] children;
    public final Object[] childUids;
    /** First global window / period index of each child. */
    public final int[] windowOffsets;
    public final int[] periodOffsets;
    public final HashMap<Object, Integer> childIndexByUid = new HashMap<>();
    private final int windowCount;
    private final int periodCount;

    /** The shuffle order must cover exactly the children. */
    public ConcatenatedTimeline(Timeline[] children, Object[] childUids, ShuffleOrder order) {
        super(order);
        this.children = children;
        this.childUids = childUids;
        windowOffsets = new int[children.length];
        periodOffsets = new int[children.length];
        int windows = 0;
        int periods = 0;
        for (int i = 0; i < children.length; i++) {
            windowOffsets[i] = windows;
            periodOffsets[i] = periods;
            windows += children[i].getWindowCount();
            periods += children[i].getPeriodCount();
            childIndexByUid.put(childUids[i], i);
        }
        windowCount = windows;
        periodCount = periods;
    }

    @Override
    public int getWindowCount() {
        return windowCount;
    }

    @Override
    public int getPeriodCount() {
        return periodCount;
    }
}
