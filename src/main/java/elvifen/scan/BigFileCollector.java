/*
 * Collects big-file scan hits: the scanner calls onFound for each match, which logs the file and
 * appends it to the list passed in. The caller's list therefore fills as the scan runs.
 */
package elvifen.scan;

import java.util.ArrayList;
import java.util.List;

import app.ui.list.DownloadItem;

public final class BigFileCollector {
    public final List<DownloadItem> files;
    public BigFileCollector(ArrayList<DownloadItem> files) {
        this.files = files;
    }
    /**
     * There is no duplicate check, so an item reported twice is added twice.
     */
    public void onFound(DownloadItem fileItem) {
        ElviFenScanTask.logger.debug("==> onFound: " + fileItem.path + " ," + fileItem.getName() + ", size: " + fileItem.size);
        files.add(fileItem);
    }
}
