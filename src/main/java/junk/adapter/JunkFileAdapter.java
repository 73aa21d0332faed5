/*
 * Shows junk files as an expandable list of FileEntryGroup headers with file rows. Each group's
 * selected set is the one source of check state, and selectedSize is a running total of the
 * selected entries' sizes. Header box clicks go through updateSelection and child check results
 * arrive in onResult. Both edit the selected sets, adjust selectedSize step by step and report it
 * to SelectionListener. Binding reads the sets back to draw tri-state header boxes and per-row
 * checks, recalculateSize rebuilds the total from scratch, and tapping a file row plays or opens
 * it depending on junkType.
 */
package junk.adapter;

import android.animation.ObjectAnimator;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.TextView;


import browser.web.file.ora.R;

import callback.ResultCallback2;

import com.welvelix.common.ui.view.ThinkRecyclerView;

import app.device.SizeFormatter;
import app.recycle.FileEntry;
import app.recycle.FileEntryGroup;

import cleaner.FileActions;

import java.util.HashSet;
import java.util.List;

import ora.lib.junkclean.ui.view.JunkCleanPartialCheckBox;
import ora.lib.whatsappcleaner.ui.activity.WhatsAppCleanerJunkMessageActivity;

import expandable.SelectionAdapter;

import expandable.ExpandableGroup;
import expandable.ItemPosition;
import selection.SelectableGroup;

import selection.CheckableViewHolder;
import selection.SelectableViewHolder;
import android.view.LayoutInflater;

public final class JunkFileAdapter extends SelectionAdapter
        implements ResultCallback2<FileEntry>, ThinkRecyclerView.b_2 {

    /**
     * Kind of junk listed: 3 gets the voice icon and plays files, 4 the audio icon and plays
     * files, 5 the document icon and opens files; other values set no icon and do nothing on tap.
     */
    public final int junkType;
    public SelectionListener listener;

    /**
     * Running total of the sizes of the entries in every group's selected set; onResult and
     * updateSelection adjust it, and recalculateSize rebuilds it.
     */
    public long selectedSize = 0;

    public JunkFileAdapter(List<FileEntryGroup> groups, int fileType) {
        super(groups);

        this.junkType = fileType;
        // Installs this adapter as the base class's resultCallback, with onResult below as its
        // handler.
        this.resultCallback = this;

        // Stable ids come from getItemId, which derives them from a row's group and child indexes.
        setHasStableIds(true);
        // Seeds selectedSize from groups that already hold selections; listener is still null at
        // this point, so no one is notified and callers set listener afterwards.
        recalculateSize();
    }

    @Override
    public final SelectableViewHolder onCreateGroupViewHolder(ViewGroup parent) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_whatsapp_junk_header, parent, false);
        return new JunkGroupViewHolder(itemView);
    }

    @Override
    public final CheckableViewHolder onCreateChildViewHolder(ViewGroup parent) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_whatsapp_junk_msg, parent, false);
        return new JunkItemViewHolder(itemView);
    }

    @Override
    public final void onBindGroupViewHolder(SelectableViewHolder holder, int position, ExpandableGroup group) {
        JunkGroupViewHolder holder1 = (JunkGroupViewHolder) holder;
        FileEntryGroup group1 = (FileEntryGroup) group;

        // Only the header at the very top of the list hides its divider.
        if (position == 0) {
            holder1.divider.setVisibility(View.GONE);
        } else {
            holder1.divider.setVisibility(View.VISIBLE);
        }

        // Expanded groups point the arrow at 180 degrees, collapsed ones at 360 (the same as 0);
        // onItemSelected and onItemDeselected animate between these two angles.
        if (isExpanded(group)) {
            holder1.arrow.setRotation(180);
        } else {
            holder1.arrow.setRotation(360);
        }

        if (TextUtils.isEmpty(group1.title)) {
            holder1.title.setText("");
        } else {
            holder1.title.setText(group1.title);
        }

        // Scans the items against the selected set and stops once both a selected and an
        // unselected item are seen, since the box must then be partial. Example: items a, b, c
        // with only a selected: a sets selectedAny, b clears selectedAll and the loop breaks,
        // giving state 3. An empty group keeps selectedAll true and shows as fully checked.
        boolean selectedAll = true;
        boolean selectedAny = false;
        for (Object item : group.items) {
            FileEntry fileEntry = (FileEntry) item;
            if (group1.selected.contains(fileEntry)) {
                selectedAny = true;
            } else {
                selectedAll = false;
            }

            if (!selectedAll && selectedAny) {
                break;
            }
        }

        // 1: all checked, 3: partly checked, 2: unchecked
        if (selectedAll) {
            holder1.checkBox.setCheckState(1);
        } else if (selectedAny) {
            holder1.checkBox.setCheckState(3);
        } else {
            holder1.checkBox.setCheckState(2);
        }
    }

    @Override
    public final void onBindChildViewHolder(CheckableViewHolder holder, SelectableGroup group, int position) {
        JunkItemViewHolder holder1 = (JunkItemViewHolder) holder;
        FileEntry fileEntry = (FileEntry) group.items.get(position);

        // The last child of a group hides its divider.
        if (position == group.items.size() - 1) {
            holder1.divider.setVisibility(View.GONE);
        } else {
            holder1.divider.setVisibility(View.VISIBLE);
        }

        holder1.title.setText(fileEntry.name);
        holder1.size.setText(SizeFormatter.format(1, fileEntry.size));

        ImageView imageView = holder1.icon;
        // Types other than 3, 4 and 5 leave whatever icon the reused view already shows.
        if (junkType == 3) {
            imageView.setImageResource(R.drawable.ic_vector_icon_voice);
        } else if (junkType == 5) {
            imageView.setImageResource(R.drawable.ic_vector_doc_default);
        } else if (junkType == 4) {
            imageView.setImageResource(R.drawable.ic_vector_doc_audio);
        }

        FileEntryGroup group1 = (FileEntryGroup) group;
        // Child boxes are only ever full (1) or empty (2), taken from the group's selected set.
        if (group1.selected.contains(fileEntry)) {
            holder1.checkBox.setCheckState(1);
        } else {
            holder1.checkBox.setCheckState(2);
        }
    }

    @Override
    public final long getItemId(int position) {
        ItemPosition pos = selectableGroup.positionAt(position);
        if (pos.type == 2) {
            return ("group://" + pos.groupIndex).hashCode();
        } else {
            return ("child://" + pos.groupIndex + "/" + pos.childIndex).hashCode();
        }
    }

    @Override
    public final boolean isEmpty() {
        return selectableGroup.getItemCount() == 0;
    }

    /**
     * Returns a new set holding every group's selected entries; an entry selected in two groups
     * appears once, by FileEntry's equals and hashCode.
     */
    public final HashSet getSelectedItems() {
        HashSet result = new HashSet();
        for (ExpandableGroup<FileEntry> group1 : selectableGroup.groups) {
            HashSet<FileEntry> selected = ((FileEntryGroup) group1).selected;
            result.addAll(selected);
        }

        return result;
    }

    /** Sets the rows' check marks from the groups' selected sets. */
    public final void initSelectionState() {
        // Uses setChecked by child index, so an item shows as checked only when the selected set
        // holds an equal FileEntry; call this after the sets were filled outside the adapter.
        for (ExpandableGroup<FileEntry> group : selectableGroup.groups) {
            FileEntryGroup entryGroup = (FileEntryGroup) group;
            for (int i = 0; i < entryGroup.items.size(); i++) {
                entryGroup.setChecked(i, entryGroup.selected.contains(entryGroup.items.get(i)));
            }
        }
    }

    /**
     * Sums every selected entry across all groups instead of adjusting the old value, then reports
     * the total if a listener is set. Use it when selected sets were changed outside onResult and
     * updateSelection.
     */
    public final void recalculateSize() {
        selectedSize = 0;
        for (ExpandableGroup<FileEntry> group : selectableGroup.groups) {
            HashSet<FileEntry> selected = ((FileEntryGroup) group).selected;
            for (FileEntry fileEntry : selected) {
                selectedSize += fileEntry.size;
            }
        }

        if (listener != null) {
            listener.onSelectedSizeChanged(selectedSize);
        }
    }

    @Override
    public final void onResult(boolean unselected, SelectableGroup group, int position) {
        // A negative position means no child row was resolved, so nothing changes.
        if (position < 0) {
            return;
        }

        FileEntry fileEntry = (FileEntry) group.items.get(position);
        FileEntryGroup group1 = (FileEntryGroup) group;
        HashSet<FileEntry> selected = group1.selected;
        // unselected is false when the child was just checked: the entry joins the set and its
        // size is added; otherwise it leaves the set and its size is subtracted.
        if (!unselected) {
            selected.add(fileEntry);
            selectedSize += fileEntry.size;
        } else {
            selected.remove(fileEntry);
            selectedSize -= fileEntry.size;
        }

        // Rebinds the row at the group's index so onBindGroupViewHolder recomputes the header box
        // from the updated set.
        notifyItemChanged(selectableGroup.indexOf(group));
        if (listener != null) {
            listener.onSelectedSizeChanged(selectedSize);
        }
    }

    public interface SelectionListener {
        void onSelectedSizeChanged(long selectedSize);
    }

    /**
     * Selects or deselects all children of the group shown at the given position.
     */
    public static void updateSelection(JunkFileAdapter adapter, int position, boolean b) {
        // Only header rows (type 2) act; a child position does nothing.
        ItemPosition pos = adapter.selectableGroup.positionAt(position);
        if (pos.type == 2) {
            ExpandableGroup<FileEntry> group = adapter.selectableGroup.groups
                    .get(pos.groupIndex);
            FileEntryGroup group1 = (FileEntryGroup) group;
            List<FileEntry> children = group.items;
            // Sizes count only for entries whose membership actually changes, so repeating
            // select-all adds nothing. Example: child sizes 10, 20, 30 with 20 already selected;
            // selecting all adds 40, and deselecting all then subtracts 60.
            if (b) {
                for (FileEntry fileEntry : children) {
                    if (!group1.selected.contains(fileEntry)) {
                        adapter.selectedSize += fileEntry.size;
                    }
                }
                group1.selected.addAll(children);
            } else {
                for (FileEntry fileEntry : children) {
                    if (group1.selected.contains(fileEntry)) {
                        adapter.selectedSize -= fileEntry.size;
                    }
                }
                group1.selected.removeAll(children);
            }
            // Rebinds the children.size() rows directly below the header, where the group's child
            // rows sit when it is expanded, so their boxes follow the new set.
            adapter.notifyItemRangeChanged(position + 1, children.size());

            if (adapter.listener != null) {
                adapter.listener.onSelectedSizeChanged(adapter.selectedSize);
            }
        }
    }

    public final class JunkGroupViewHolder extends SelectableViewHolder {

        public final ImageView arrow;
        public final TextView title;
        public final View divider;
        public final JunkCleanPartialCheckBox checkBox;

        public JunkGroupViewHolder(View view) {
            super(view);
            this.arrow = view.findViewById(R.id.iv_arrow);
            this.title = view.findViewById(R.id.tv_title);
            this.divider = view.findViewById(R.id.v_divider);

            this.checkBox = view.findViewById(R.id.cb_select);
            this.checkBox.setOnClickListener(this);
        }

        @Override
        public final void onItemSelected() {
            // Turns the arrow from 180 to 360 degrees over 300 ms, the reverse of
            // onItemDeselected.
            ObjectAnimator o = ObjectAnimator
                    .ofFloat(this.arrow, View.ROTATION, 180.0f, 360.0f);
            o.setDuration(300L);
            o.start();
        }

        @Override
        public final void onItemDeselected() {
            ObjectAnimator o = ObjectAnimator
                    .ofFloat(this.arrow, View.ROTATION, 360.0f, 180.0f);
            o.setDuration(300L);
            o.start();
        }

        @Override
        public final void onClick(View v) {
            if (v == this.checkBox) {
                // A partial (3) or empty (2) box becomes full and selects every child; a full box
                // (1) empties and deselects every child.
                int state = this.checkBox.getCheckState();
                JunkFileAdapter adapter = JunkFileAdapter.this;
                if (state == 3 || state == 2) {
                    this.checkBox.setCheckState(1);
                    JunkFileAdapter.updateSelection(adapter, this.getBindingAdapterPosition(), true);
                } else {
                    this.checkBox.setCheckState(2);
                    JunkFileAdapter.updateSelection(adapter, this.getBindingAdapterPosition(), false);
                }
            } else {
                // Clicks on the rest of the header go to the base holder.
                super.onClick(v);
            }
        }
    }

    public final class JunkItemViewHolder extends CheckableViewHolder implements View.OnLongClickListener {

        public final ImageView icon;
        public final TextView title;
        public final TextView size;
        public final JunkCleanPartialCheckBox checkBox;
        public final View divider;

        public JunkItemViewHolder(View view) {
            super(view);
            this.icon = view.findViewById(R.id.iv_image);
            this.title = view.findViewById(R.id.tv_title);
            this.size = view.findViewById(R.id.tv_size);
            this.checkBox = view.findViewById(R.id.pcb_state);
            view.setOnLongClickListener(this);
            view.setOnClickListener(this);
            this.checkBox.setOnClickListener(this);
            this.divider = view.findViewById(R.id.v_divider);
        }

        @Override
        public final Checkable getCheckable() {
            return this.checkBox;
        }

        @Override
        public final void onClick(View v) {
            if (v == this.checkBox) {
                // Check box taps go to the base holder; only taps on the row body open files.
                super.onClick(v);
            } else if (v == this.itemView &&
                    JunkFileAdapter.this.listener != null) {
                // Row taps act only when a SelectionListener is set; header positions (type 2) are
                // skipped, and the entry is looked up by group and child index.
                ItemPosition position = JunkFileAdapter.this.selectableGroup.positionAt(this.getBindingAdapterPosition());
                if (position.type != 2) {
                    List<FileEntry> children = JunkFileAdapter.this.selectableGroup.groups
                            .get(position.groupIndex).items;
                    FileEntry fileEntry = children.get(position.childIndex);
                    WhatsAppCleanerJunkMessageActivity.LOG10.debug("==> onClickItem");
                    int type = JunkFileAdapter.this.junkType;
                    // The cast requires the list to be hosted in
                    // WhatsAppCleanerJunkMessageActivity; any other context throws
                    // ClassCastException.
                    WhatsAppCleanerJunkMessageActivity activity = (WhatsAppCleanerJunkMessageActivity) v.getContext();
                    // Voice and audio files are played, documents are opened
                    if (type != 3 && type != 4) {
                        // Types other than 3, 4 and 5 do nothing on tap.
                        if (type == 5) {
                            FileActions.openDocument(activity, fileEntry.file);
                        }
                    } else {
                        FileActions.openAudio(activity, fileEntry.file);
                    }
                }
            }
        }

        @Override
        public final boolean onLongClick(View v) {
            // Only resolves the entry and logs it; returning false leaves the long press
            // unconsumed.
            if (JunkFileAdapter.this.listener != null) {
                ItemPosition position = JunkFileAdapter.this.selectableGroup.positionAt(this.getBindingAdapterPosition());
                if (position.type != 2) {
                    List<FileEntry> children = JunkFileAdapter.this.selectableGroup.groups
                            .get(position.groupIndex).items;
                    FileEntry fileEntry = children.get(position.childIndex);
                    WhatsAppCleanerJunkMessageActivity.LOG10.debug("==> onLongClickItem");
                }
            }

            return false;
        }
    }
}
