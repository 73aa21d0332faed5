// Stand-in for MagicIndicator's CommonNavigatorAdapter (shrunk name): the tab count, the indicator and each tab's title view.
package fu;

import android.content.Context;

public abstract class a_2 {
    /** Number of tabs. */
    public abstract int a();

    /** The indicator drawn under the tabs. */
    public abstract gu.a_2 b(Context context);

    /** The title view of one tab. */
    public abstract iu.a_2 c(int index, Context context);
}
