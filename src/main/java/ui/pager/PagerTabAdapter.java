package ui.pager;

import android.content.Context;
import android.database.DataSetObservable;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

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

    public abstract IPagerTitleView createTabView(int position, Context context);

    public abstract IPagerIndicator createPageView(Context context);

}
