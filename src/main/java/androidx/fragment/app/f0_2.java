package androidx.fragment.app;

import ora.lib.elvifen.ui.activity.ElviFenMainActivity;
import util.ResultCallback2;

/** A filter picked in a drop-down; the type says whose. Type 1: the big files' age filter. */
public final class f0_2 implements ResultCallback2<Integer> {
    public final Object target;
    public final int type;

    public f0_2(Object target, int type) {
        this.target = target;
        this.type = type;
    }

    @Override
    public void accept(Integer index) {
        switch (type) {
            case 1: {
                ElviFenMainActivity activity = (ElviFenMainActivity) target;
                activity.lastPopupIndex = -1;
                activity.selectedTimeIndex = index;
                activity.timeTextView.setText(activity.timeFilters.get(index).label);
                // Both indices are passed, so changing the age keeps the size choice.
                activity.presenterDelegate.getPresenter().onRangeChanged(activity.selectedSizeIndex, index);
                break;
            }
            default:
                throw new IllegalStateException("Unknown type " + type);
        }
    }
}
