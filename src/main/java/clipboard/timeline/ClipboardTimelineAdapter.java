/*
 * Shows clipboard items in a RecyclerView as a timeline, with one row layout for every item.
 * getItemViewType classes each row as single, first, last or middle, and the holder sets the
 * TimelineView's e and f flags from that class when it is created. onBindViewHolder fills the
 * text, the relative time and the marker on every bind. Clicks go through the holder and act only
 * when listener is set: the menu icon opens a Copy/Delete popup, and the rest of the row opens
 * ClipboardManagerContentActivity. listener must be a ClipboardManagerActivity.AdapterListener.
 */
package clipboard.timeline;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.clipboard.model.ClipboardItem;
import compat.ColorResolver;
import app.uiutil.DateTimeUtils;
import app.uiutil.ListPopupWindow;

import browser.web.file.ora.R;

import com.welvelix.common.ui.view.TimelineView;

import java.util.ArrayList;
import java.util.List;

import ora.lib.clipboardmanager.ui.activity.ClipboardItemActionListener;
import ora.lib.clipboardmanager.ui.activity.ClipboardManagerActivity;
import ora.lib.clipboardmanager.ui.activity.ClipboardManagerContentActivity;
import android.view.LayoutInflater;

public final class ClipboardTimelineAdapter extends RecyclerView.Adapter<ClipboardTimelineAdapter.ClipViewHolder> {
    /**
     * Needed for the relative time text and the marker drawables, so it must be set before the
     * first bind.
     */
    public Activity activity;

    /**
     * Null is shown as an empty list.
     */
    public List<ClipboardItem> items;

    public ClipboardListener listener;

    public interface ClipboardListener {
    }

    @Override
    public final int getItemViewType(int position) {
        int itemCount = getItemCount();
        int viewType = 0;
        // Checked first so a lone item gets 3 rather than 1. For four items the types are 1, 0, 0,
        // 2 at positions 0 to 3.
        if (itemCount == 1) {
            return 3;
        }
        if (position == 0) {
            viewType = 1;
        } else {
            if (position == itemCount - 1) {
                viewType = 2;
            }
        }
        return viewType;
    }

    @Override
    public final ClipViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Every type inflates the same layout. The view type is passed on only to set up the
        // timeline.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_clip_content, viewGroup, false);
        return new ClipViewHolder(viewType, view, this);
    }

    @Override
    public final void onBindViewHolder(ClipViewHolder viewHolder, int position) {
        ClipboardItem item = this.items.get(position);
        viewHolder.contentText.setText(item.content);
        String amazed = DateTimeUtils.formatTimeAgo(item.timestamp, this.activity);
        viewHolder.timeText.setText(amazed);

        TimelineView timelineView = viewHolder.timelineView;
        // Set on every bind because holders are recycled, so a holder that last showed position 0
        // must get the normal marker back.
        if (position == 0) {
            timelineView.setMarker(ColorResolver.getDrawable(this.activity, R.drawable.ic_shape_timeline_marker_top));
        } else {
            timelineView.setMarker(ColorResolver.getDrawable(this.activity, R.drawable.ic_shape_timeline_marker_normal));
        }
    }

    @Override
    public final int getItemCount() {
        List<ClipboardItem> clipList = this.items;
        if (clipList == null) {
            return 0;
        }
        return clipList.size();
    }

    public final class ClipViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final ClipboardTimelineAdapter adapter;
        public final TimelineView timelineView;
        public final TextView contentText;
        public final TextView timeText;
        public final View menuView;

        public ClipViewHolder(int viewType, View rootView, ClipboardTimelineAdapter adapter) {
            super(rootView);
            this.adapter = adapter;
            this.timelineView = (TimelineView) rootView.findViewById(R.id.timeline);
            // Type 1 sets e false and f true, type 2 the reverse, type 3 both false, and any other
            // type both true, with b() called after each assignment. onBindViewHolder never
            // touches these flags, so they hold for the holder's life.
            if (viewType == 1) {
                this.timelineView.e = false;
                this.timelineView.b();
                this.timelineView.f = true;
                this.timelineView.b();
            } else if (viewType == 2) {
                this.timelineView.e = true;
                this.timelineView.b();
                this.timelineView.f = false;
                this.timelineView.b();
            } else if (viewType == 3) {
                this.timelineView.e = false;
                this.timelineView.b();
                this.timelineView.f = false;
                this.timelineView.b();
            } else {
                this.timelineView.e = true;
                this.timelineView.b();
                this.timelineView.f = true;
                this.timelineView.b();
            }
            this.timelineView.b();
            this.contentText = (TextView) rootView.findViewById(R.id.tv_clip_content);
            this.timeText = (TextView) rootView.findViewById(R.id.tv_timestamp);
            this.menuView = rootView.findViewById(R.id.iv_menu);
            // The row and the menu icon share this listener, and onClick tells them apart by
            // identity.
            rootView.setOnClickListener(this);
            this.menuView.setOnClickListener(this);
        }

        @Override
        public final void onClick(View view) {
            ClipboardTimelineAdapter adapter = this.adapter;
            View menuView = this.menuView;
            int position;
            if (view == menuView) {
                // The position can be -1 while the adapter changes, and items may have shrunk
                // since binding, so both bounds are checked before the item is read.
                position = this.getBindingAdapterPosition();
                if (position >= 0) {
                    if (position < adapter.items.size() && adapter.listener != null) {
                        ClipboardItem item = adapter.items.get(position);
                        ClipboardManagerActivity.AdapterListener itemListener = (ClipboardManagerActivity.AdapterListener) adapter.listener;
                        // Ids 1 and 2 identify Copy and Delete. ClipboardItemActionListener
                        // receives the item read at click time.
                        ListPopupWindow.MenuItem copy = new ListPopupWindow.MenuAction(1, itemListener.activity.getString(R.string.copy));
                        ListPopupWindow.MenuItem delete = new ListPopupWindow.MenuAction(2, itemListener.activity.getString(R.string.delete));
                        ArrayList<ListPopupWindow.MenuItem> menuItems = new ArrayList<>(2);
                        menuItems.add(copy);
                        menuItems.add(delete);
                        ListPopupWindow mListPopupWindow = new ListPopupWindow(itemListener.activity, view);
                        mListPopupWindow.modal = false;
                        mListPopupWindow.items = menuItems;
                        mListPopupWindow.actionListener = new ClipboardItemActionListener(itemListener, item);
                        mListPopupWindow.show();
                    }
                }
            } else {
                position = this.getBindingAdapterPosition();
                if (position >= 0) {
                    if (position < adapter.items.size() && adapter.listener != null) {
                        ClipboardItem item = adapter.items.get(position);
                        ClipboardManagerActivity.AdapterListener itemListener = (ClipboardManagerActivity.AdapterListener) adapter.listener;
                        Intent contentIntent = new Intent(itemListener.activity, ClipboardManagerContentActivity.class);
                        // The clicked item goes to the content screen as the "clip_board_content"
                        // extra.
                        contentIntent.putExtra("clip_board_content", item);
                        itemListener.activity.startActivity(contentIntent);
                    }
                }
            }
        }
    }
}
