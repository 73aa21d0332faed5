package androidx.fragment.app;

import ora.lib.elvifen.ui.activity.ElviFenMainActivity;
import util.ResultCallback2;

/**
 * A filter picked in a drop-down; the type says whose. Type 1: the big files' type filter, which
 * filters the files already found instead of scanning again.
 */
public final class g0_2 implements ResultCallback2<Integer> {
    public final Object target;
    public final int type;

    public g0_2(Object target, int type) {
        this.target = target;
        this.type = type;
    }

    @Override
    public void accept(Integer index) {
        switch (type) {
            case 1: {
                ElviFenMainActivity activity = (ElviFenMainActivity) target;
                activity.lastPopupIndex = -1;
                activity.selectedTypeIndex = index;
                activity.typeTextView.setText(activity.typeFilters.get(index).label);
                if (activity.adapter.displayedFiles != null && activity.adapter.allFiles != null) {
                    activity.adapter.filterByType(index);
                    activity.updateDeleteButton();
                }
                break;
            }
            default:
                throw new IllegalStateException("Unknown type " + type);
        }
    }
}
