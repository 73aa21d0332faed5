package adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.welvelix.common.ui.view.ThinkRecyclerView;

import java.util.HashSet;
import java.util.List;

import app.device.DataCacheManager;
import app.device.SizeFormatter;
import app.recycle.FileEntry;
import app.recycle.FileEntryGroup;
import browser.web.file.ora.R;
import callback.ResultCallback2;
import expandable.ExpandableGroup;
import expandable.ItemPosition;
import expandable.SelectionAdapter;
import ora.lib.junkclean.ui.view.JunkCleanPartialCheckBox;
import ora.lib.whatsappcleaner.ui.activity.WhatsAppCleanerImageViewActivity;
import selection.CheckableViewHolder;
import selection.SelectableGroup;
import selection.SelectableViewHolder;

/**
 * The grid form of the WhatsApp junk files (images and videos): a header per FileEntryGroup
 * (view type 2, a full row) and a thumbnail cell per file. As in JunkFileAdapter, the selection
 * lives in FileEntryGroup.selected and selectedSize is its total.
 */
public final class JunkGroupAdapter extends SelectionAdapter implements ResultCallback2<FileEntry>, ThinkRecyclerView.b_2 {
    public final int junkType;
    public SelectionListener listener;
    public long selectedSize = 0;

    public interface SelectionListener {
        void onSelectedSizeChanged(long selectedSize);
    }

    public JunkGroupAdapter(List<FileEntryGroup> groups, int fileType) {
        super(groups);
        this.junkType = fileType;
        this.resultCallback = this;
        setHasStableIds(true);
        recalculateSize();
    }

    @Override
    public final SelectableViewHolder onCreateGroupViewHolder(ViewGroup parent) {
        return new HeaderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_whatsapp_junk_header, parent, false));
    }

    @Override
    public final CheckableViewHolder onCreateChildViewHolder(ViewGroup parent) {
        return new CellViewHolder(parent);
    }

    @Override
    public final void onBindGroupViewHolder(SelectableViewHolder holder, int position, ExpandableGroup group) {
        HeaderViewHolder header = (HeaderViewHolder) holder;
        FileEntryGroup entryGroup = (FileEntryGroup) group;
        header.divider.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        header.arrow.setRotation(isExpanded(group) ? 180 : 360);
        header.title.setText(TextUtils.isEmpty(entryGroup.title) ? "" : entryGroup.title);
        int selected = 0;
        for (Object item : group.items) {
            if (entryGroup.selected.contains(item)) {
                selected++;
            }
        }
        header.checkBox.setCheckState(selected == group.items.size() ? 1 : selected > 0 ? 3 : 2);
    }

    @Override
    public final void onBindChildViewHolder(CheckableViewHolder holder, SelectableGroup group, int position) {
        CellViewHolder cell = (CellViewHolder) holder;
        FileEntry fileEntry = (FileEntry) group.items.get(position);
        Glide.with(cell.image).load(fileEntry.file).into(cell.image);
        cell.size.setText(SizeFormatter.format(1, fileEntry.size));
        cell.checkBox.setCheckState(((FileEntryGroup) group).selected.contains(fileEntry) ? 1 : 2);
    }

    @Override
    public final long getItemId(int position) {
        ItemPosition pos = selectableGroup.positionAt(position);
        return pos.type == 2 ? ("group://" + pos.groupIndex).hashCode() : ("child://" + pos.groupIndex + "/" + pos.childIndex).hashCode();
    }

    @Override
    public final boolean isEmpty() {
        return selectableGroup.getItemCount() == 0;
    }

    /** Sets the rows' check marks from the groups' selected sets. */
    public final void initSelectionState() {
        for (ExpandableGroup group : selectableGroup.groups) {
            FileEntryGroup entryGroup = (FileEntryGroup) group;
            for (int i = 0; i < entryGroup.items.size(); i++) {
                entryGroup.setChecked(i, entryGroup.selected.contains(entryGroup.items.get(i)));
            }
        }
    }

    /** Union of every group's selected set. */
    public final HashSet getSelectedItems() {
        HashSet result = new HashSet();
        for (ExpandableGroup group : selectableGroup.groups) {
            result.addAll(((FileEntryGroup) group).selected);
        }
        return result;
    }

    public final void recalculateSize() {
        selectedSize = 0;
        for (Object item : getSelectedItems()) {
            selectedSize += ((FileEntry) item).size;
        }
        if (listener != null) {
            listener.onSelectedSizeChanged(selectedSize);
        }
    }

    @Override
    public final void onResult(boolean unselected, SelectableGroup group, int position) {
        if (position < 0) {
            return;
        }
        FileEntry fileEntry = (FileEntry) group.items.get(position);
        HashSet selected = ((FileEntryGroup) group).selected;
        // true means the cell was unchecked, as in JunkFileAdapter.
        if (!unselected) {
            if (selected.add(fileEntry)) {
                selectedSize += fileEntry.size;
            }
        } else if (selected.remove(fileEntry)) {
            selectedSize -= fileEntry.size;
        }
        notifyItemChanged(selectableGroup.indexOf(group));
        if (listener != null) {
            listener.onSelectedSizeChanged(selectedSize);
        }
    }

    /** Selects or clears every file of the group whose header is at position. */
    public final void selectGroup(int position, boolean select) {
        ItemPosition pos = selectableGroup.positionAt(position);
        if (pos.type != 2) {
            return;
        }
        FileEntryGroup group = (FileEntryGroup) selectableGroup.groups.get(pos.groupIndex);
        if (select) {
            group.selected.addAll(group.items);
        } else {
            group.selected.removeAll(group.items);
        }
        notifyItemRangeChanged(position, group.items.size() + 1);
        recalculateSize();
    }

    public final class HeaderViewHolder extends SelectableViewHolder {
        public final ImageView arrow;
        public final TextView title;
        public final View divider;
        public final JunkCleanPartialCheckBox checkBox;

        public HeaderViewHolder(View view) {
            super(view);
            arrow = view.findViewById(R.id.iv_arrow);
            title = view.findViewById(R.id.tv_title);
            divider = view.findViewById(R.id.v_divider);
            checkBox = view.findViewById(R.id.cb_select);
            checkBox.setOnClickListener(this);
        }

        @Override
        public final void onClick(View v) {
            if (v == checkBox) {
                boolean select = checkBox.getCheckState() != 1;
                checkBox.setCheckState(select ? 1 : 2);
                selectGroup(getBindingAdapterPosition(), select);
            } else {
                super.onClick(v);
            }
        }
    }

    public final class CellViewHolder extends CheckableViewHolder {
        public final ImageView image;
        public final TextView size;
        public final JunkCleanPartialCheckBox checkBox;

        public CellViewHolder(ViewGroup parent) {
            super(new FrameLayout(parent.getContext()));
            FrameLayout cell = (FrameLayout) itemView;
            int side = parent.getMeasuredWidth() > 0 ? parent.getMeasuredWidth() / 3 : ViewGroup.LayoutParams.WRAP_CONTENT;
            cell.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, side));
            int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, parent.getResources().getDisplayMetrics());
            cell.setPadding(pad, pad, pad, pad);
            image = new ImageView(parent.getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            cell.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            size = new TextView(parent.getContext());
            cell.addView(size, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.START));
            checkBox = new JunkCleanPartialCheckBox(parent.getContext());
            int boxSide = pad * 12;
            cell.addView(checkBox, new FrameLayout.LayoutParams(boxSide, boxSide, Gravity.TOP | Gravity.END));
            checkBox.setOnClickListener(this);
            // A tap on the picture shows its group full screen from it; the screen redraws the grid when the
            // viewer returns (request 0), since picks can change there.
            image.setOnClickListener(v -> {
                ItemPosition pos = selectableGroup.positionAt(getBindingAdapterPosition());
                DataCacheManager.getInstance().put(selectableGroup.groups.get(pos.groupIndex), "whatsapp_image_view://photo_group");
                Activity activity = (Activity) v.getContext();
                activity.startActivityForResult(new Intent(activity, WhatsAppCleanerImageViewActivity.class)
                        .putExtra("init_position", pos.childIndex), 0);
            });
        }

        @Override
        public final Checkable getCheckable() {
            return checkBox;
        }
    }
}
