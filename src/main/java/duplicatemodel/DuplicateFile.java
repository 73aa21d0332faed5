package duplicatemodel;

import app.ui.list.DownloadItem;

/**
 * One file that has the same content as at least one other file. Files of one group share md5.
 */
public final class DuplicateFile {
    public final DownloadItem item;
    public final String md5;

    public DuplicateFile(DownloadItem item, String md5) {
        this.item = item;
        this.md5 = md5;
    }
}
