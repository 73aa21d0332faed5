package ui.pager;

import android.content.Context;
import android.database.DataSetObservable;
import pages.PageView;
import tabs.TabView;

/**
 * Supplies the page count, the page view and the tab views of a pager.
 */
public abstract class PagerTabAdapter {

    /**
     * Holds the registered data-set observers. The field is final, so observers always stay on
     * this one instance.
     */
    public final DataSetObservable dataSetObservable = new DataSetObservable();

    public abstract int getCount();

    public abstract TabView createTabView(int position, Context context);

    public abstract PageView createPageView(Context context);

}
