/*
 * Orders items largest or newest first: sort type 0 compares AppUsageItem by totalTime, and any
 * other type compares ScreenshotImage by timestamp.
 */
package cysarel;

import screenshot.model.ScreenshotImage;

import cysarel.model.AppUsageItem;

import java.util.Comparator;

public final class AppUsageComparator implements Comparator {
    public final int sortType;

    public AppUsageComparator(int sortType) {
        this.sortType = sortType;
    }

    @Override // java.util.Comparator
    public final int compare(Object first, Object second) {
        switch (this.sortType) {
            case 0:
                AppUsageItem appUsageItem = (AppUsageItem) first;
                // The arguments are swapped to sort in descending order: totals of 5,000 and 3,000
                // give Long.compare(3000, 5000) = -1, so 5,000 comes first.
                return Long.compare(((AppUsageItem) second).totalTime, appUsageItem.totalTime);
            default:
                ScreenshotImage screenshotImage = (ScreenshotImage) first;
                ScreenshotImage screenshotImage2 = (ScreenshotImage) second;
                return Long.compare(screenshotImage2.getTimestamp(), screenshotImage.getTimestamp());
        }
    }
}
