/*
 * Orders VideoInfo items by dateAdded, newest first.
 */
package ora.lib.videocompress.ui.activity;

import java.util.Comparator;

import ora.lib.videocompress.model.VideoInfo;

public final class DateAddedDescComparator implements Comparator {
    @Override
    public int compare(Object a, Object b) {
        VideoInfo vA = (VideoInfo) a;
        VideoInfo vB = (VideoInfo) b;

        // Long.compare returns -1, 0 or 1, so negating it cannot overflow; dateAdded 200 vs 100
        // gives 1, negated to -1, so 200 sorts first.
        return -Long.compare(vA.dateAdded, vB.dateAdded);
    }
}
