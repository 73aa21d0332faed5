package app.browser.model;

import java.util.ArrayList;
import java.util.List;

import app.groupedlist.GroupedAdapter;

/** A group of the downloads list: the downloads of one day, under a header showing the date. */
public final class Attachment implements GroupedAdapter.Group2 {
    /** Start of the day, in milliseconds. */
    public final long date;
    public final List<DownloadItem> items = new ArrayList<>();

    public Attachment(long date) {
        this.date = date;
    }

    public DownloadItem getItem(int index) {
        return index >= 0 && index < items.size() ? items.get(index) : null;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
