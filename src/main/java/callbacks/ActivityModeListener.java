package callbacks;

import adapter.SelectableAdapter;
import ora.lib.elvifen.ui.activity.ElviFenMainActivity;

/** A screen's listener on its selectable list; the type says whose. */
public final class ActivityModeListener implements SelectableAdapter.ModeListener {
    public final Object target;
    public final int type;

    public ActivityModeListener(Object target, int type) {
        this.target = target;
        this.type = type;
    }

    @Override
    public void onSelectModeChanged() {
        onSelectionChanged();
    }

    @Override
    public void onSelectionChanged() {
        switch (type) {
            case 7:
                // The big files' delete button shows the size of what is selected.
                ((ElviFenMainActivity) target).updateDeleteButton();
                break;
            default:
                throw new IllegalStateException("Unknown type " + type);
        }
    }
}
