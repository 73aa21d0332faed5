package ora.browser.filebrowser.ui.view;

import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Drag selection on a file list: after a long press (enabled, with the pressed row as start), moving
 * the finger toggles every row that enters or leaves the range between start and the row under it.
 */
public final class DragSelectTouchListener implements RecyclerView.OnItemTouchListener {
    public interface Callback {
        void onToggle(int position);
    }

    public final Callback callback;
    public boolean enabled;
    public int startIndex = -1;
    public int endIndex = -1;
    public int lastStartIndex = -1;
    public int lastEndIndex = -1;

    public DragSelectTouchListener(Callback callback) {
        this.callback = callback;
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        return enabled;
    }

    @Override
    public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        int action = e.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            enabled = false;
            return;
        }
        if (action != MotionEvent.ACTION_MOVE) {
            return;
        }
        View child = rv.findChildViewUnder(e.getX(), e.getY());
        int position = child == null ? RecyclerView.NO_POSITION : rv.getChildAdapterPosition(child);
        if (position == RecyclerView.NO_POSITION || position == endIndex) {
            return;
        }
        endIndex = position;
        int from = Math.min(startIndex, endIndex);
        int to = Math.max(startIndex, endIndex);
        int lastFrom = Math.min(lastStartIndex, lastEndIndex);
        int lastTo = Math.max(lastStartIndex, lastEndIndex);
        // Rows in exactly one of the old and new ranges change state; the start row stays.
        for (int i = Math.min(from, lastFrom); i <= Math.max(to, lastTo); i++) {
            boolean inNew = i >= from && i <= to;
            boolean inOld = i >= lastFrom && i <= lastTo;
            if (inNew != inOld) {
                callback.onToggle(i);
            }
        }
        lastStartIndex = from;
        lastEndIndex = to;
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
