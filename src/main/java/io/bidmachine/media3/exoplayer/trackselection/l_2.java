package io.bidmachine.media3.exoplayer.trackselection;

import java.util.Comparator;

import trafficmodel.AppTrafficInfo;

/** Merged comparators; type picks the order. */
public final class l_2 implements Comparator<Object> {
    public final int type;

    public l_2(int type) {
        this.type = type;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        switch (type) {
            case 1:
                // Traffic list: total bytes, largest first.
                return Long.compare(((AppTrafficInfo) rhs).totalBytes, ((AppTrafficInfo) lhs).totalBytes);
            default:
                throw new IllegalStateException("Unknown type " + type);
        }
    }
}
