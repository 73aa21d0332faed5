/*
 * Orders entries in descending order by field a, then c, then d, since each comparison puts o2
 * before o1; for a values 3 and 5, compare returns 1, so 5 comes first.
 */
package app.ui.listener2;

import java.util.Comparator;

public final class TrackInfoComparator implements Comparator {

    @Override
    public final int compare(Object o1, Object o2) {
        int r = Integer.compare(((com.google.android.exoplayer2.ui.d_2.b_2) o2).a, ((com.google.android.exoplayer2.ui.d_2.b_2) o1).a);

        if (r == 0) {
            r = ((com.google.android.exoplayer2.ui.d_2.b_2) o2).c.compareTo(((com.google.android.exoplayer2.ui.d_2.b_2) o1).c);

            if (r == 0) {
                r = ((com.google.android.exoplayer2.ui.d_2.b_2) o2).d.compareTo(((com.google.android.exoplayer2.ui.d_2.b_2) o1).d);
            }
        }

        return r;
    }
}
