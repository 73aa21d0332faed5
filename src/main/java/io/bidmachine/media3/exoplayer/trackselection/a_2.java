package io.bidmachine.media3.exoplayer.trackselection;

import java.util.Comparator;

import ora.lib.videocompress.model.VideoInfo;

/** Merged comparators; type picks the order. */
@SuppressWarnings("rawtypes")
public final class a_2 implements Comparator {
    public final int type;

    public a_2(int type) {
        this.type = type;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        switch (type) {
            case 2:
                // Video compress list: the biggest videos, which save most, first.
                return Long.compare(((VideoInfo) rhs).size, ((VideoInfo) lhs).size);
            default:
                throw new IllegalStateException("Unknown type " + type);
        }
    }
}
