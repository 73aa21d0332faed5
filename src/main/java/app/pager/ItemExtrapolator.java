/*
 * Returns tab bounds for any index, real or beyond the list. An in-range index gives the stored
 * item. Otherwise the result is a new TabBounds copied from the first or last item and shifted by
 * whole item widths.
 */
package app.pager;

import android.annotation.TargetApi;
import android.os.Build;


import java.util.List;

import tabmodel.TabBounds;

/**
 * Extrapolates item bounds when scrolling beyond the existing item list,
 * maintaining consistent spacing based on the last/first known items.
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public final class ItemExtrapolator {

    public static TabBounds extrapolateItem(int position, List<TabBounds> items) {
        if (position >= 0 && position <= items.size() - 1) {
            return items.get(position);
        }

        TabBounds result = new TabBounds();
        TabBounds anchor;
        int extrapolateN;

        if (position < 0) {
            int n = position;
            anchor = items.get(0);
            extrapolateN = n;
        } else {
            // With 3 items whose last has left 200 and right 300, position 4 gives n = 2, so left
            // 400 and right 500. Position -1 shifts the first item one width left.
            int n = position - items.size() + 1;
            anchor = items.get(items.size() - 1);
            extrapolateN = n;
        }

        result.left = anchor.left + extrapolateN * anchor.width();
        result.top = anchor.top;
        result.right = anchor.right + extrapolateN * anchor.width();
        result.innerLeft = anchor.innerLeft + extrapolateN * anchor.width();
        result.innerRight = anchor.innerRight + extrapolateN * anchor.width();

        return result;
    }
}
