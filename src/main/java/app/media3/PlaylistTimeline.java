/*
 * Flattens a sequence of child timelines into one timeline. windowOffsets and periodOffsets hold
 * each child's first global window and period index, so a floor search finds the child that owns a
 * global index and the offset shifts the index into that child. Ids are composite, pairing a
 * child's uid with the uid the child reports, and are split again on lookup. Navigation walks the
 * children in playlist order or shuffle order, skips empty children, and handles repeat-all at
 * this level. Every method casts this to ConcatenatedTimeline, which supplies the children,
 * offsets, uids and uid-to-index map.
 */
package app.media3;

import android.util.Pair;

import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.ShuffleOrder;
import com.google.android.exoplayer2.util.Util;

@Deprecated
public abstract class PlaylistTimeline extends Timeline {
    public static final int NO_INDEX;
    public final boolean isShuffled;
    public final ShuffleOrder shuffleOrder;
    /**
     * The number of children, taken from the shuffle order, which needs one entry per child.
     */
    public final int timelineLength;

    static {
        NO_INDEX = 0;
    }

    public PlaylistTimeline(ShuffleOrder order) {
        this.isShuffled = false;
        this.shuffleOrder = order;
        this.timelineLength = order.getLength();
    }

    @Override
    public int getFirstWindowIndex(boolean shuffled) {
        int i = this.timelineLength;
        // With no children there is no first window.
        if (i == 0) {
            return -1;
        }
        if (this.isShuffled) {
            shuffled = false;
        }
        // Starts at the shuffle order's first child when shuffled, otherwise at child 0, and then
        // moves on past empty children.
        int firstIndex = shuffled ? this.shuffleOrder.getFirstIndex() : 0;
        while (true) {
            ConcatenatedTimeline timeline = (ConcatenatedTimeline) this;
            if (!timeline.children[firstIndex].isEmpty()) {
                // The child's local first window plus its window offset; for example, offsets {0,
                // 3} and child 1's first window 0 give 3.
                return timeline.children[firstIndex].getFirstWindowIndex(shuffled) + timeline.windowOffsets[firstIndex];
            }
            firstIndex = getNextChildIndex(firstIndex, shuffled);
            // Every remaining child was empty.
            if (firstIndex == -1) {
                return -1;
            }
        }
    }

    @Override
    public int getIndexOfPeriod(Object obj) {
        if (!(obj instanceof Pair)) {
            return -1;
        }
        Pair pair = (Pair) obj;
        Object childUid = pair.first;
        Object periodUid = pair.second;
        ConcatenatedTimeline timeline = (ConcatenatedTimeline) this;
        // An unknown child uid becomes -1, so the whole lookup returns -1, as it does for a period
        // the child does not know.
        Integer num = timeline.childIndexByUid.get(childUid);
        if (num == null) {
            num = -1;
        }
        if (num == -1) {
            return -1;
        }
        int index = timeline.children[num.intValue()].getIndexOfPeriod(periodUid);
        if (index != -1) {
            // Shifts the child's period index by the child's period offset; for example, offset 4
            // and child index 1 give 5.
            return timeline.periodOffsets[num.intValue()] + index;
        }
        return -1;
    }

    @Override
    public int getLastWindowIndex(boolean shuffled) {
        int i = this.timelineLength;
        if (i == 0) {
            return -1;
        }
        if (this.isShuffled) {
            shuffled = false;
        }
        // When unshuffled, the search begins at the last child and walks backwards past empty
        // children.
        int lastIndex = shuffled ? this.shuffleOrder.getLastIndex() : i - 1;
        while (true) {
            ConcatenatedTimeline timeline = (ConcatenatedTimeline) this;
            if (!timeline.children[lastIndex].isEmpty()) {
                return timeline.children[lastIndex].getLastWindowIndex(shuffled) + timeline.windowOffsets[lastIndex];
            }
            lastIndex = getPreviousChildIndex(lastIndex, shuffled);
            if (lastIndex == -1) {
                return -1;
            }
        }
    }

    @Override
    public int getNextWindowIndex(int i, int mode, boolean shuffled) {
        if (this.isShuffled) {
            if (mode == 1) {
                mode = 2;
            }
            shuffled = false;
        }
        ConcatenatedTimeline timeline = (ConcatenatedTimeline) this;
        // Finds the last child whose window offset is at most i. Searching strictly below i + 1
        // skips empty children, which share the next child's offset. For example, with offsets {0,
        // 3, 3} and i = 3 the search gives child 2 with local window 0, and with i = 2 it gives
        // child 0 with local window 2.
        int childIndex = Util.binarySearchFloor(timeline.windowOffsets, i + 1, false, false);
        int windowOffset = timeline.windowOffsets[childIndex];
        int childWindowIndex = i - windowOffset;
        // Children never wrap around on their own; the whole timeline handles mode 2.
        int childMode = mode != 2 ? mode : 0;
        // Repeat-one (mode 1) is passed through unchanged; repeat-all is applied only after every
        // child is exhausted.
        int next = timeline.children[childIndex].getNextWindowIndex(childWindowIndex, childMode, shuffled);
        if (next != -1) {
            return windowOffset + next;
        }
        int nextChildIndex = getNextChildIndex(childIndex, shuffled);
        // Past this child's end, the next non-empty child in the chosen order supplies its first
        // window.
        while (nextChildIndex != -1 && timeline.children[nextChildIndex].isEmpty()) {
            nextChildIndex = getNextChildIndex(nextChildIndex, shuffled);
        }
        if (nextChildIndex != -1) {
            return timeline.windowOffsets[nextChildIndex] + timeline.children[nextChildIndex].getFirstWindowIndex(shuffled);
        }
        // Only repeat-all wraps from the last window of the whole timeline back to its first; the
        // other modes end with -1.
        if (mode == 2) {
            return getFirstWindowIndex(shuffled);
        }
        return -1;
    }

    @Override
    public Period getPeriod(int i, Period period, boolean setIds) {
        ConcatenatedTimeline timeline = (ConcatenatedTimeline) this;
        // The same floor search, over the period offsets, picks the child that owns global period
        // i.
        int childIndex = Util.binarySearchFloor(timeline.periodOffsets, i + 1, false, false);
        int windowOffset = timeline.windowOffsets[childIndex];
        int periodOffset = timeline.periodOffsets[childIndex];
        timeline.children[childIndex].getPeriod(i - periodOffset, period, setIds);
        // The child reports a local window index, so it is shifted by the child's window offset.
        period.windowIndex += windowOffset;
        // The period uid becomes (child uid, child period uid), the form that getIndexOfPeriod and
        // getPeriodByUid split apart.
        if (setIds) {
            Object uid = period.uid;
            // Throws NullPointerException if the child left the uid null, before it is wrapped.
            uid.getClass();
            period.uid = Pair.create(timeline.childUids[childIndex], uid);
        }
        return period;
    }

    @Override
    public Period getPeriodByUid(Object obj, Period period) {
        // Expects a Pair built by this timeline; any other object fails the cast.
        Pair pair = (Pair) obj;
        Object childUid = pair.first;
        Object periodUid = pair.second;
        ConcatenatedTimeline timeline = (ConcatenatedTimeline) this;
        Integer num = timeline.childIndexByUid.get(childUid);
        if (num == null) {
            num = -1;
        }
        int intValue = num.intValue();
        int windowOffset = timeline.windowOffsets[intValue];
        timeline.children[intValue].getPeriodByUid(periodUid, period);
        // The window index is shifted to global, and the uid stays the composite one passed in.
        period.windowIndex += windowOffset;
        period.uid = obj;
        return period;
    }

    @Override
    public int getPreviousWindowIndex(int i, int mode, boolean shuffled) {
        if (this.isShuffled) {
            if (mode == 1) {
                mode = 2;
            }
            shuffled = false;
        }
        ConcatenatedTimeline timeline = (ConcatenatedTimeline) this;
        int childIndex = Util.binarySearchFloor(timeline.windowOffsets, i + 1, false, false);
        int windowOffset = timeline.windowOffsets[childIndex];
        int childWindowIndex = i - windowOffset;
        int childMode = mode != 2 ? mode : 0;
        int previous = timeline.children[childIndex].getPreviousWindowIndex(childWindowIndex, childMode, shuffled);
        if (previous != -1) {
            return windowOffset + previous;
        }
        // Mirrors getNextWindowIndex. Before the child's first window, the previous non-empty
        // child supplies its last window, and repeat-all wraps to the timeline's last window.
        int previousChildIndex = getPreviousChildIndex(childIndex, shuffled);
        while (previousChildIndex != -1 && timeline.children[previousChildIndex].isEmpty()) {
            previousChildIndex = getPreviousChildIndex(previousChildIndex, shuffled);
        }
        if (previousChildIndex != -1) {
            return timeline.windowOffsets[previousChildIndex] + timeline.children[previousChildIndex].getLastWindowIndex(shuffled);
        }
        if (mode == 2) {
            return getLastWindowIndex(shuffled);
        }
        return -1;
    }

    @Override
    public Object getUidOfPeriod(int i) {
        ConcatenatedTimeline timeline = (ConcatenatedTimeline) this;
        int childIndex = Util.binarySearchFloor(timeline.periodOffsets, i + 1, false, false);
        int periodOffset = timeline.periodOffsets[childIndex];
        // The composite uid of global period i, matching what getPeriod sets when ids are
        // requested.
        return Pair.create(timeline.childUids[childIndex], timeline.children[childIndex].getUidOfPeriod(i - periodOffset));
    }

    @Override
    public Window getWindow(int i, Window window, long position) {
        ConcatenatedTimeline timeline = (ConcatenatedTimeline) this;
        int childIndex = Util.binarySearchFloor(timeline.windowOffsets, i + 1, false, false);
        int windowOffset = timeline.windowOffsets[childIndex];
        int periodOffset = timeline.periodOffsets[childIndex];
        timeline.children[childIndex].getWindow(i - windowOffset, window, position);
        Object obj = timeline.childUids[childIndex];
        // A single-window child is identified by its child uid alone; any other window gets the
        // pair (child uid, window uid).
        if (!Window.SINGLE_WINDOW_UID.equals(window.uid)) {
            obj = Pair.create(obj, window.uid);
        }
        window.uid = obj;
        // The child reports local period indices, so both ends are shifted by the child's period
        // offset.
        window.firstPeriodIndex += periodOffset;
        window.lastPeriodIndex += periodOffset;
        return window;
    }

    public final int getNextChildIndex(int i, boolean shuffled) {
        if (shuffled) {
            // The shuffle order returns its own next index, which is -1 after its last entry.
            return this.shuffleOrder.getNextIndex(i);
        }
        // In playlist order this is one step forward, or -1 after the last child; wrapping is left
        // to the callers.
        if (i < this.timelineLength - 1) {
            return i + 1;
        }
        return -1;
    }

    public final int getPreviousChildIndex(int i, boolean shuffled) {
        if (shuffled) {
            return this.shuffleOrder.getPreviousIndex(i);
        }
        // One step back, or -1 before child 0.
        if (i > 0) {
            return i - 1;
        }
        return -1;
    }
}
