package filemodel;

import java.util.List;

import expandable.ExpandableGroup;
import model.FileItem;

/**
 * Recent files of one day, under that day's date as the group title.
 */
public class FileGroup extends ExpandableGroup<FileItem> {
    // Start of the day in milliseconds; the group header formats it.
    public final long date;

    public FileGroup(long date, List<FileItem> items) {
        super(String.valueOf(date), items);
        this.date = date;
    }
}
