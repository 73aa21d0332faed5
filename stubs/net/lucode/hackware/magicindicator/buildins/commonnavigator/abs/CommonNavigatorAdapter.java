// Stand-in for MagicIndicator's CommonNavigatorAdapter: the tab count, the indicator and each tab's title view.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.content.Context;

public abstract class CommonNavigatorAdapter extends fu.a_2 {
    public abstract int getCount();

    public abstract IPagerTitleView getTitleView(Context context, int index);

    public abstract IPagerIndicator getIndicator(Context context);

    // The navigator stand-in asks under the shrunk names.
    @Override
    public final int a() {
        return getCount();
    }

    @Override
    public final gu.a_2 b(Context context) {
        return (gu.a_2) getIndicator(context);
    }

    @Override
    public final iu.a_2 c(int index, Context context) {
        return (iu.a_2) getTitleView(context, index);
    }
}
