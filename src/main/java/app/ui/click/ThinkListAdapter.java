/*
 * Holds an ordered list of ThinkItemView rows and binds a row by index. When showDividers is set,
 * every row except the last gets a divider. findById scans the list in order and returns the first
 * match, or null if nothing matches or the list is null.
 */
package app.ui.click;

import android.view.ViewGroup;

import java.util.List;

public class ThinkListAdapter {
    public boolean showDividers = true;
    public final List<ThinkItemView> items;

    public ThinkListAdapter(List arrayList) {
        this.items = arrayList;
    }

    public final ThinkItemView findById(int i) {
        List<ThinkItemView> list = this.items;
        if (list == null) {
            return null;
        }
        for (ThinkItemView thinkItemView : list) {
            if (thinkItemView.getId() == i) {
                return thinkItemView;
            }
        }
        return null;
    }

    public ThinkItemView bindView(int i, ViewGroup viewGroup) {
        List<ThinkItemView> list = this.items;
        ThinkItemView thinkItemView = list.get(i);
        thinkItemView.bind();
        // For example, with 3 rows, indices 0 and 1 get dividers and index 2 does not.
        thinkItemView.setDividerVisible(i < list.size() - 1 && this.showDividers);
        return thinkItemView;
    }
}
