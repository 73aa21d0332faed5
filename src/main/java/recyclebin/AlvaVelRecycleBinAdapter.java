/*
 * Shows recycle-bin photos as an expandable list of groups labelled with days left. Each group has
 * a tri-state checkbox and a grid of photo children with their own checkboxes. Selection lives in
 * each PhotoRecycleBinGroup's selectedItems: binds read it so recycled views show the current
 * state, getSelectedPhotos collects it across groups, and updateActionButtons uses that result to
 * enable the activity's delete and restore buttons. Row ids are built from content so RecyclerView
 * can keep views stable. Clicks go to listener objects created with numeric codes.
 */
package recyclebin;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;


import app.ui.handlers.ActionClickListener2;

import app.ui.handlers.DialogClickListener2;

import browser.web.file.ora.R;

import com.welvelix.common.ui.view.PartialCheckBox;

import dispatch.DispatchClickListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;


import app.device.DensityUtil;

import app.uiutil.DateTimeUtils;

import ora.lib.common.ui.view.ImageCheckBox;
import ora.lib.alvavel.ui.activity.AlvaVelRecycleBinActivity;
import ora.lib.alvavel.ui.activity.AlvaVelRecycleBinActivity.SelectionListenerImpl;

import app.util.RecycleBinDirs;

import photomodel.PhotoRecycleBinGroup;
import photomodel.PhotoRecycleBinItem;

import expandable.ChildSelectionAdapter;

import expandable.ExpandableGroup;
import expandable.ItemPosition;

import selection.SelectableViewHolder;
import selection.ViewHolderBase;

import compat.ColorResolver;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.Glide;
import android.view.LayoutInflater;

public final class AlvaVelRecycleBinAdapter extends ChildSelectionAdapter {

    /**
     * Must be a SelectionListenerImpl, since updateActionButtons casts it to reach the activity's
     * buttons.
     */
    public AlvaVelRecycleBinAdapter.SelectionListener listener;

    public final ArrayList itemList = new ArrayList<>();

    /**
     * Gathers every group's selectedItems into a new list sorted by deletion time and then by id.
     * Two photos deleted at the same time with ids 7 and 3 come out as 3, 7.
     */
    public final java.util.ArrayList getSelectedPhotos() {
        final java.util.ArrayList selectedPhotos = new java.util.ArrayList();
        Iterator i = expandableList.groups.iterator();
        while (i.hasNext()) {
            selectedPhotos.addAll(((PhotoRecycleBinGroup) i.next()).selectedItems);
        }
        selectedPhotos.sort(Comparator.comparingLong(new ItemDateExtractor()).thenComparingLong(new ItemIdExtractor()));
        return selectedPhotos;
    }

    /**
     * onItemSelected and onItemDeselected animate the arrow to the same two angles that
     * bindGroupViewHolder sets directly: 180 when the group is expanded, 360 otherwise.
     */
    public final class GroupViewHolder extends SelectableViewHolder {
        public static final int defaultValue = -0;

        public final TextView daysLeftView;

        public final PartialCheckBox selectCheckBox;

        public final ImageView arrowView;

        public final View gapView;

        public GroupViewHolder(View itemView) {
            super(itemView);
            daysLeftView = ((TextView) itemView.findViewById(R.id.tv_left_days));
            selectCheckBox = ((PartialCheckBox) itemView.findViewById(R.id.pcb_select));
            arrowView = ((ImageView) itemView.findViewById(R.id.iv_arrow));
            gapView = itemView.findViewById(R.id.v_gap);
            selectCheckBox.setOnClickListener(new ActionClickListener2(this, 5));
            DateTimeUtils.postToParent(DensityUtil.dpToPx(10f), selectCheckBox);
        }

        @Override
        public void onItemSelected() {
            arrowView.animate().rotation(360.0F).start();
        }

        @Override
        public void onItemDeselected() {
            arrowView.animate().rotation(180.0F).start();
        }
    }

    public final class ChildViewHolder extends ViewHolderBase {
        public static final int defaultValue = -0;

        public final ImageView photoView;

        public final ImageCheckBox selectCheckBox;

        public ChildViewHolder(View itemView) {
            super(itemView);
            photoView = itemView.findViewById(R.id.iv_photo);
            selectCheckBox = ((ImageCheckBox) itemView.findViewById(R.id.cb_select));
            itemView.setOnClickListener(new DispatchClickListener(this, 7));
            selectCheckBox.setOnClickListener(new DialogClickListener2(this, 4));
            DateTimeUtils.postToParent(DensityUtil.dpToPx(10f), selectCheckBox);
        }
    }

    public interface SelectionListener {
    }

    @Override
    public final long getItemId(int position) {
        ItemPosition itemPosition = expandableList.getItemPosition(position);
        PhotoRecycleBinGroup group = (PhotoRecycleBinGroup) getItem(itemPosition);
        int hashCode;
        if (itemPosition.type == 2) {
            hashCode = ("group://" + group.daysLeft).hashCode();
        } else {
            hashCode = ("child://" + group.items.get(itemPosition.childIndex).uuid).hashCode();
        }
        return hashCode;
    }

    @Override
    public final void bindChildViewHolder(ViewHolderBase viewHolderBase, int groupIndex, ExpandableGroup expandableGroup, int childIndex) {
        ChildViewHolder holder = (ChildViewHolder) viewHolderBase;
        final PhotoRecycleBinGroup group = (PhotoRecycleBinGroup) expandableGroup;
        PhotoRecycleBinItem item = group.items.get(childIndex);
        RequestManager loader = Glide.with(holder.photoView.getContext());
        // The photo file lives in the recycle-bin directory, with its uuid as the file name.
        loader.load(new File(RecycleBinDirs.getAlvaVelRecycleBin(holder.photoView.getContext()), item.uuid)).into(holder.photoView);
        // Checked state is read from selectedItems on every bind, so recycled holders show the
        // current selection.
        boolean contains = group.selectedItems.contains(item);
        holder.selectCheckBox.setChecked(contains);
    }

    @Override
    public final void bindGroupViewHolder(SelectableViewHolder selectableViewHolder, int groupIndex, ExpandableGroup expandableGroup) {
        final GroupViewHolder holder = (GroupViewHolder) selectableViewHolder;
        final PhotoRecycleBinGroup group = (PhotoRecycleBinGroup) expandableGroup;
        // Only the first group has no gap above it.
        holder.gapView.setVisibility(groupIndex == 0 ? View.GONE : View.VISIBLE);
        holder.arrowView.setRotation(isGroupExpanded(groupIndex) ? 180F : 360F);
        // Groups with 3 or fewer days left show their label in red; a group with 4 days left uses
        // the normal title colour.
        holder.daysLeftView.setTextColor(ColorResolver.getColor(holder.daysLeftView.getContext(), group.daysLeft <= 3 ? R.color.th_text_red : R.color.text_title));
        holder.daysLeftView.setText(expandableGroup.title);
        // The check state is 1 when all items are selected, 3 when some are and 2 when none are. A
        // group with no items counts as all selected, because 0 >= 0.
        boolean allSelected = group.selectedItems.size() >= group.items.size();
        PartialCheckBox partialCheckBox = holder.selectCheckBox;
        if (allSelected) {
            partialCheckBox.setCheckState(1);
        } else if (!group.selectedItems.isEmpty()) {
            partialCheckBox.setCheckState(3);
        } else {
            partialCheckBox.setCheckState(2);
        }
    }

    @Override
    public final ViewHolderBase onCreateChildViewHolder(ViewGroup viewGroup) {
        return new ChildViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.grid_item_similar_photo, viewGroup, false));
    }

    @Override
    public final SelectableViewHolder onCreateGroupViewHolder(ViewGroup viewGroup) {
        return new GroupViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_recycle_bin_group, viewGroup, false));
    }

    /**
     * setHasStableIds must run before the adapter is attached, since RecyclerView rejects the
     * change once observers are registered.
     */
    public AlvaVelRecycleBinAdapter() {
        super(null);
        setHasStableIds(true);
    }

    /**
     * Call after every selection change. With no listener it does nothing; otherwise delete and
     * restore are enabled exactly when at least one photo in any group is selected.
     */
    public final void updateActionButtons() {
        AlvaVelRecycleBinAdapter.SelectionListener selectionListener = listener;
        if (selectionListener != null) {
            boolean hasSelection = !getSelectedPhotos().isEmpty();
            AlvaVelRecycleBinActivity activity = ((SelectionListenerImpl) selectionListener).activity;
            activity.deleteButton.setEnabled(hasSelection);
            activity.restoreButton.setEnabled(hasSelection);
        }
    }
}
