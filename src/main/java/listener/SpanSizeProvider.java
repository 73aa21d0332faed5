package listener;

import androidx.recyclerview.widget.GridLayoutManager;

import ora.lib.similarphoto.ui.activity.AlvaVelMainActivity;
import recyclebin.PhotoAdapter;

/**
 * A group's header row takes a whole line of the similar photos grid; each photo one cell.
 */
public final class SpanSizeProvider extends GridLayoutManager.SpanSizeLookup {
    public final AlvaVelMainActivity activity;

    public SpanSizeProvider(AlvaVelMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getSpanSize(int position) {
        return activity.photoAdapter.getItemViewType(position) == PhotoAdapter.TYPE_GROUP
                ? activity.layoutManager.getSpanCount() : 1;
    }
}
