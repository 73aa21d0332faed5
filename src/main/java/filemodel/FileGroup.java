package filemodel;

import java.util.List;

import expandable.ExpandableGroup;
import model.FileItem;

/**
 * Recent files of one day, under that day's date as the group title.
 */
public class FileGroup extends ExpandableGroup<FileItem> {
    public FileGroup(String date, List<FileItem> items) {
        super(date, items);
    }
}
