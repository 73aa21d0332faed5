package app.completed.model;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The swipe clean's photos of one month; month is its label and key ("MMMM, yyyy").
 * Photos already swiped are sorted first, so the processed count is the index of the next photo.
 */
public final class Album {
    public final List<CleanItem> items;
    public final String month;

    public Album(List<CleanItem> items, String month) {
        this.items = items != null ? items : new ArrayList<>();
        this.month = month;
    }

    /** The first day of the album's month, from its first photo; 0 for an empty album. */
    public long getDate() {
        if (items.isEmpty()) {
            return 0L;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(items.get(0).date);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /** The month stays the same across loads, so its start time serves as the id in intents. */
    public long getId() {
        return getDate();
    }

    public int getTotalCount() {
        return items.size();
    }

    /** Photos kept or moved to the recycle bin. */
    public int getProcessedCount() {
        int count = 0;
        for (CleanItem item : items) {
            if (item.isClean()) {
                count++;
            }
        }
        return count;
    }

    /** Photos waiting in the recycle bin. */
    public int getMarkedCount() {
        int count = 0;
        for (CleanItem item : items) {
            if (item.deleted) {
                count++;
            }
        }
        return count;
    }

    /** Every photo is swiped and none is left in the recycle bin. */
    public boolean isCompleted() {
        return getProcessedCount() == getTotalCount() && getMarkedCount() == 0;
    }

    /**
     * An album stands while it holds a photo: deleting from the recycle bin removes its photos, and an emptied
     * album has no cover and no month start left to show.
     */
    public boolean isValid() {
        return !items.isEmpty();
    }

    public String getCover() {
        return items.isEmpty() ? null : items.get(0).path;
    }
}
