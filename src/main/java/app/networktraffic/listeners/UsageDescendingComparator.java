/*
 * Sorts traffic rows by wifiBytes, largest first. With wifiBytes 5 and 9, Long.compare(9, 5) is
 * positive, so the 9-byte row sorts ahead.
 */
package app.networktraffic.listeners;

import java.util.Comparator;

import trafficmodel.AppTrafficInfo;

public final class UsageDescendingComparator implements Comparator {
    @Override
    public final int compare(Object lhs, Object rhs) {
        AppTrafficInfo firstItem = (AppTrafficInfo) lhs;
        AppTrafficInfo secondItem = (AppTrafficInfo) rhs;
        long firstUsage = firstItem.wifiBytes;
        return Long.compare(secondItem.wifiBytes, firstUsage);
    }
}
