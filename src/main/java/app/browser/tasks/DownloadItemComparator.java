/*
 * Orders FilterOption items by their sortKey in ascending order.
 */
package app.browser.tasks;

import java.util.Comparator;

import app.core3.Logger2;
import app.download2.FilterOption;
import ora.lib.oblebex.ui.presenter.VideoDownloadSelectPresenter;

public final class DownloadItemComparator implements Comparator {

    @Override
    public final int compare(Object arg0, Object arg1) {
        FilterOption i1 = (FilterOption) arg0;
        FilterOption i2 = (FilterOption) arg1;
        Logger2 log = VideoDownloadSelectPresenter.LOG;
        // Long.compare avoids the overflow that subtracting two long keys and narrowing to int
        // could cause.
        return Long.compare(i1.sortKey, i2.sortKey);
    }
}
