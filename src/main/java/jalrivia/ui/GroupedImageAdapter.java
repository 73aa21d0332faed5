/*
 * Adapter for a sectioned image grid with selection. Each ImageSection becomes a header row with a
 * tri-state checkbox, followed by child cells that show a thumbnail, file size, dimensions and a
 * checkbox. Selection lives in each section's selectedIds: binding reads it, getSelectedItems
 * gathers it across sections, and updateSelectionUi shows the total on the hosting gallery
 * screen's select-all box and continue button. updateItems swaps in new sections by diffing a
 * flattened list of headers and children so that only changed rows rebind, then rebuilds
 * displayedItems and refreshes that screen state.
 */
package jalrivia.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.ViewActionClickListener;
import app.device.DensityUtil;
import app.dispatch2.ClickActionListener;
import app.gallery.ImageModel;
import app.gallery.ImageSection;
import app.groupedlist.GroupedAdapter;
import app.sort.MultiComparator;
import app.ui.listener.MultiActionClickListener;
import app.uiutil.DateTimeUtils;

import browser.web.file.ora.R;

import com.bumptech.glide.Glide;
import com.welvelix.common.ui.view.PartialCheckBox;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import ora.lib.common.ui.view.ImageCheckBox;

import ui.compress.GalleryPageListener;
import ui.compress.JalriViaGalleryFragment;
import android.view.LayoutInflater;

public final class GroupedImageAdapter extends GroupedAdapter {
    /**
     * Set by the host; while it is null, updateSelectionUi does nothing. When set, it must be a
     * GalleryPageListener.
     */
    public SelectionListener listener;
    /**
     * Every image of the current sections, in section order, rebuilt by updateItems; its size is
     * what the select-all box is compared against.
     */
    public final ArrayList<ImageModel> displayedItems = new ArrayList<>();

    @Override
    public final RecyclerView.ViewHolder createGroupViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_photo_compress_group, parent, false);
        return new GroupViewHolder(view);
    }

    @Override
    public final void onBindGroupViewHolder(RecyclerView.ViewHolder holder, int groupPosition) {
        GroupViewHolder gh = (GroupViewHolder) holder;
        ImageSection image = (ImageSection) getGroup(groupPosition);

        gh.titleView.setText(image.name);
        // Maps section selection to a check state: all selected gives 1, some gives 3, none gives
        // 2. The payload bind below repeats this mapping, so both must change together.
        if (image.isAllSelected()) {
            gh.checkBox.setCheckState(1);
        } else if (!image.selectedIds.isEmpty()) {
            gh.checkBox.setCheckState(3);
        } else {
            gh.checkBox.setCheckState(2);
        }
    }

    @Override
    public final void onBindGroupViewHolder(int groupPosition, int payload, RecyclerView.ViewHolder holder, List payloads) {
        GroupViewHolder gh = (GroupViewHolder) holder;
        // An empty payload list means a full rebind, so it falls through to the plain bind.
        if (payloads.isEmpty()) {
            onBindGroupViewHolder(gh, groupPosition);
        } else {

            ImageSection image = (ImageSection) getGroup(groupPosition);
            // Merges all Integer payloads into one mask. For payloads 1 and 4 the mask is 5, so
            // bit 1 is set and the checkbox refreshes. Other payload objects are ignored, and a
            // mask without bit 1 leaves the row untouched.
            int mask = 0;

            // Payloads are bit flags; bit 1 marks a selection change.
            for (Object p : payloads) {
                if (p instanceof Integer) {
                    mask |= (Integer) p;
                }
            }

            if ((mask & 1) != 0) {
                if (image.isAllSelected()) {
                    gh.checkBox.setCheckState(1);
                } else if (!image.selectedIds.isEmpty()) {
                    gh.checkBox.setCheckState(3);
                } else {
                    gh.checkBox.setCheckState(2);
                }
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder createChildViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.grid_item_photo_compress_image, parent, false);
        return new ImageViewHolder(view);
    }

    @Override
    public final void onBindChildViewHolder(RecyclerView.ViewHolder holder, int groupPosition, int childPosition) {
        ImageViewHolder vh = (ImageViewHolder) holder;
        ImageSection image = (ImageSection) getGroup(groupPosition);
        ImageModel photo = image.getItem(childPosition);

        Glide
                .with(vh.thumbnail.getContext())
                .load(photo.uri)
                .into(vh.thumbnail);

        vh.sizeView.setText(DateTimeUtils.formatFileSize(0x00000001, photo.size));
        // Dimensions are shown width first, for example 4000 × 3000, with US digits whatever the
        // device locale.
        vh.dimensionView.setText(String.format(java.util.Locale.US, "%d × %d", photo.width, photo.height));
        // The checked state is whether the photo is in its section's selectedIds, so it depends on
        // how ImageModel defines equality.
        vh.checkBox.setChecked(image.selectedIds.contains(photo));
    }

    @Override
    public final void onBindChildViewHolder(RecyclerView.ViewHolder viewHolder, int groupPosition, int childPosition, int typeAtPosition, List payloads) {
        ImageViewHolder vh = (ImageViewHolder) viewHolder;
        if (payloads.isEmpty()) {
            onBindChildViewHolder(vh, groupPosition, childPosition);
        } else {
            ImageSection image = (ImageSection) getGroup(groupPosition);
            ImageModel photo = image.getItem(childPosition);

            // A payload bind only touches the checkbox, and skips it when the section returns no
            // item for this child position.
            if (photo != null) {
                int mask = 0;

                for (Object p : payloads) {
                    if (p instanceof Integer) {
                        mask |= (Integer) p;
                    }
                }
                if ((mask & 1) != 0) {
                    vh.checkBox.setChecked(image.selectedIds.contains(photo));
                }
            }
        }
    }

    /**
     * Gathers selections from every section in group order, then sorts the combined list with
     * MultiComparator(3), so the result follows that comparator rather than section order.
     */
    public final ArrayList<ImageModel> getSelectedItems() {
        ArrayList<ImageModel> list = new ArrayList<>();
        int count = this.groups.size();
        for (int i = 0; i < count; i++) {
            ImageSection section = (ImageSection) getGroup(i);
            list.addAll(section.selectedIds);
        }
        list.sort(new MultiComparator(3));
        return list;
    }

    /**
     * Pushes the current selection onto the hosting screen. The selected items are recomputed on
     * every call, so the result is current after any selection change, but each call walks every
     * section.
     */
    public void updateSelectionUi() {
        SelectionListener listener = this.listener;
        if (listener != null) {
            ArrayList<ImageModel> selected = getSelectedItems();

            GalleryPageListener act = (GalleryPageListener) listener;
            JalriViaGalleryFragment screen = act.fragment;
            final int selCount = selected.size();
            // Select-all is checked only when at least one item is selected and the count equals
            // the screen adapter's displayedItems size: 5 of 5 checks it, while 4 of 5 or 0 of 0
            // leaves it unchecked.
            screen.selectAllBox.setChecked(!(selCount <= 0 || selCount != screen.adapter.displayedItems.size()));
            if (selected.isEmpty()) {
                screen.nextButton.setText(R.string.th_continue);
            } else {
                // With three selected, the button reads the continue string followed by " (3)";
                // with none selected it shows the bare string and is disabled.
                screen.nextButton.setText(screen.getString(R.string.th_continue) + String.format(Locale.US, " (%d)", selCount));
            }
            screen.nextButton.setEnabled(!selected.isEmpty());
        }
    }

    public final void updateItems(ArrayList<ImageSection> newData) {
        // The diff must be computed against the old groups before setGroups replaces them, and
        // dispatched afterwards, so the notifications describe the change from old to new.
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new SelectionDiffCallback(this.groups, newData));
        this.setGroups(newData);
        diffResult.dispatchUpdatesTo(this);
        displayedItems.clear();
        for (ImageSection section : newData) {
            displayedItems.addAll(section.items);
        }

        // Runs last, so the selection state it shows reflects the new data.
        updateSelectionUi();
    }

    /**
     * Compares two section lists as DiffUtil lists in which headers and children share one
     * flattened position space. GroupUtils resolves each position into a row type plus group and
     * child indices.
     */
    public static final class SelectionDiffCallback extends DiffUtil.Callback {
        public final ArrayList<ImageSection> oldItems;
        public final ArrayList<ImageSection> newItems;

        public SelectionDiffCallback(List<ImageSection> oldItems, ArrayList<ImageSection> newItems) {
            // Shallow copies: the sections themselves are shared with the caller, and only the
            // list structure is fixed.
            this.oldItems = new ArrayList<>(oldItems);
            this.newItems = new ArrayList<>(newItems);
        }

        @Override
        public final int getNewListSize() {
            return GroupUtils.countItems(newItems);
        }

        @Override
        public final int getOldListSize() {
            return GroupUtils.countItems(oldItems);
        }

        @Override
        public final boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {

            ArrayList<ImageSection> oldData = oldItems;
            int oldType = GroupUtils.getTypeAtPosition(oldItemPosition, oldData);

            ArrayList<ImageSection> newData = newItems;
            int newType = GroupUtils.getTypeAtPosition(newItemPosition, newData);

            boolean result;

            // A header never matches a child, whatever their contents.
            if (oldType != newType) {
                result = false;
            } else {
                Position dragPos1 = GroupUtils.findPosition(oldItemPosition, oldData);
                Position dragPos2 = GroupUtils.findPosition(newItemPosition, newData);

                ImageSection entry1 = oldData.get(dragPos1.groupIndex);
                ImageSection entry2 = newData.get(dragPos2.groupIndex);

                // Type 1 is a group header row.
                if (oldType == 1) {
                    // Headers count as unchanged when both sections agree on being fully selected
                    // or not, and on having any selection or none.
                    boolean selected1 = entry1.selectedIds.size() < entry1.items.size();
                    boolean selected2 = entry2.selectedIds.size() < entry2.items.size();
                    result = selected1 == selected2
                            && entry1.selectedIds.isEmpty() == entry2.selectedIds.isEmpty();
                } else {
                    // Children match when uri, size, dimensions and selected state all agree; any
                    // difference rebinds that cell.
                    ImageModel item1 = entry1.getItem(dragPos1.childIndex);
                    ImageModel item2 = entry2.getItem(dragPos2.childIndex);

                    result = Objects.equals(item1.uri, item2.uri)
                            && item1.size == item2.size
                            && item1.width == item2.width
                            && item1.height == item2.height
                            && entry1.selectedIds.contains(item1) == entry2.selectedIds.contains(item2);
                }
            }

            return result;
        }

        @Override
        public final boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            ArrayList<ImageSection> oldData = oldItems;
            int oldType = GroupUtils.getTypeAtPosition(oldItemPosition, oldData);

            ArrayList<ImageSection> newData = newItems;
            int newType = GroupUtils.getTypeAtPosition(newItemPosition, newData);

            boolean result;
            if (oldType != newType) {
                result = false;
            } else {
                Position dragPos1 = GroupUtils.findPosition(oldItemPosition, oldData);
                Position dragPos2 = GroupUtils.findPosition(newItemPosition, newData);

                ImageSection entry1 = oldData.get(dragPos1.groupIndex);
                ImageSection entry2 = newData.get(dragPos2.groupIndex);
                // Headers are identified by section name and children by image id; their contents
                // are compared separately in areContentsTheSame.
                if (oldType == 1) {
                    result = Objects.equals(entry1.name, entry2.name);
                } else {
                    ImageModel x = entry1.getItem(dragPos1.childIndex);
                    ImageModel y = entry2.getItem(dragPos2.childIndex);
                    result = (x.id == y.id);
                }
            }
            return result;
        }
    }

    public final class GroupViewHolder extends RecyclerView.ViewHolder {
        public final TextView titleView;
        public final PartialCheckBox checkBox;
        public static final int viewType = 0;

        public GroupViewHolder(View view) {
            super(view);

            this.titleView = view.findViewById(R.id.tv_title);
            this.checkBox = view.findViewById(R.id.pcb_select);
            // The header checkbox has its own click listener, and the 10 dp value passed to
            // postToParent is first converted to pixels for the device density.
            this.checkBox.setOnClickListener(new ViewActionClickListener(this, 5));

            DateTimeUtils.postToParent(DensityUtil.dpToPx(10.0f), this.checkBox);
        }
    }

    public final class ImageViewHolder extends RecyclerView.ViewHolder {
        public final ImageView thumbnail;
        public final ImageCheckBox checkBox;
        public final TextView sizeView;
        public final TextView dimensionView;
        public static final int viewType = 0;

        public ImageViewHolder(View p0) {
            super(p0);

            this.thumbnail = p0.findViewById(R.id.iv_image);
            this.checkBox = p0.findViewById(R.id.cb_select);
            this.sizeView = p0.findViewById(R.id.tv_size);
            this.dimensionView = p0.findViewById(R.id.tv_dimension);

            // The whole cell and its checkbox get separate click listeners, so a tap on the
            // checkbox is handled apart from a tap on the image.
            p0.setOnClickListener(new ClickActionListener(this, 3));
            this.checkBox.setOnClickListener(new MultiActionClickListener(this, 0x00000002));
            DateTimeUtils.postToParent(DensityUtil.dpToPx(10.0f), this.checkBox);
        }
    }

    public interface SelectionListener {
    }
}
