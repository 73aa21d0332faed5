package cysarel;

import screenshot.model.ScreenshotImage;

import cysarel.model.AppUsageItem;

import java.util.Comparator;

/**
 * sortType 0 orders AppUsageItem by totalTime, largest first. Any other value orders
 * ScreenshotImage by timestamp, newest first. Passing the wrong item type throws
 * ClassCastException.
 */
public final class AppUsageComparator implements Comparator {
    public final int sortType;

    public AppUsageComparator(int i) {
        this.sortType = i;
    }

    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        switch (this.sortType) {
            case 0:
                AppUsageItem appUsageItem = (AppUsageItem) obj;
                return Long.compare(((AppUsageItem) obj2).totalTime, appUsageItem.totalTime);
            default:
                ScreenshotImage screenshotImage = (ScreenshotImage) obj;
                ScreenshotImage screenshotImage2 = (ScreenshotImage) obj2;
                return Long.compare(screenshotImage2.getTimestamp(), screenshotImage.getTimestamp());
        }
    }
}
