package cysarel.model;

import java.util.ArrayList;
import java.util.List;

/** The apps' screen time over a period (today, or this year), largest first, with the total. */
public final class AppUsageData {
    public final List<AppUsageItem> items = new ArrayList<>();
    public long totalTime;
}
