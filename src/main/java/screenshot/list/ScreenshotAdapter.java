/*
 * Shows screenshots in a grouped grid with an optional header row. The header displays a total
 * size, each group row has a tri-state check box, and each image cell has its own check box.
 * Selection lives in each ScreenshotGroup's selected set, and binding only reads it.
 * getSelectedItems merges those sets, and updateSelectionUi pushes the result to the main
 * screenshot activity's select-all box and clean button. Stable ids come from string hashes, so
 * rows keep their identity across data changes.
 */
package screenshot.list;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import browser.web.file.ora.R;

import com.google.android.material.datepicker.r_2;
import com.welvelix.common.ui.view.PartialCheckBox;

import app.indicator.ActivityClickListener;
import app.indicator.DialogClickListener;

import app.device.DensityUtil;
import app.device.SizeFormatter;

import app.ui.fastscroll.FastScrollerKt;

import app.uiutil.DateTimeUtils;

import app.groupedlist.GroupedAdapter.GroupUtils;
import app.groupedlist.GroupedAdapter.Position;
import app.groupedlist.HeaderGroupedAdapter;

import androidx.core.util.Pair;

import screenshot.model.ScreenshotGroup;
import screenshot.model.ScreenshotImage;

import cysarel.AppUsageComparator;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

import ora.lib.common.ui.view.ImageCheckBox;
import ora.lib.screenshotclean.ui.activity.ScreenshotMainActivity;
import com.bumptech.glide.Glide;
import android.view.LayoutInflater;

public final class ScreenshotAdapter extends HeaderGroupedAdapter {

    public interface ScreenshotListener {
    }
    /**
     * Row for a group title; its check box click handler is handed this holder.
     */
    public final class GroupViewHolder extends RecyclerView.ViewHolder {
        public static final int ITEM_TYPE = 0;
        public final ScreenshotAdapter adapter = ScreenshotAdapter.this;
        public final PartialCheckBox checkBox;
        public final TextView titleText;

        public GroupViewHolder(View view) {
            super(view);
            this.titleText = view.findViewById(R.id.tv_title);
            PartialCheckBox checkbox = view.findViewById(R.id.pcb_select);
            this.checkBox = checkbox;
            checkbox.setOnClickListener(new ActivityClickListener(this, 7));
            DateTimeUtils.postToParent(DensityUtil.dpToPx(10.0f), checkbox);
        }
    }

    /**
     * Grid cell for one image; the whole cell and its check box get separate click handlers.
     */
    public final class ImageViewHolder extends RecyclerView.ViewHolder {
        public static final int ITEM_TYPE = 0;
        public final ScreenshotAdapter adapter = ScreenshotAdapter.this;
        public final ImageCheckBox checkBox;
        public final ImageView thumbnail;

        public ImageViewHolder(View view) {
            super(view);
            this.thumbnail = view.findViewById(R.id.iv_screenshot);
            ImageCheckBox imageCheckBox = view.findViewById(R.id.cb_select);
            this.checkBox = imageCheckBox;
            itemView.setOnClickListener(new r_2(this, 6));
            imageCheckBox.setOnClickListener(new DialogClickListener(this, 5));
            DateTimeUtils.postToParent(DensityUtil.dpToPx(10.0f), imageCheckBox);
        }
    }

    public static final class HeaderViewHolder extends RecyclerView.ViewHolder {
        public final TextView sizeText;
        public final TextView unitText;

        public HeaderViewHolder(View view) {
            super(view);
            this.sizeText = (TextView) view.findViewById(R.id.tv_size);
            this.unitText = (TextView) view.findViewById(R.id.tv_size_unit);
        }
    }

    public final ArrayList selected;
    /** Every image of every group, in list order: the photo viewer's pages. */
    public final ArrayList allImages = new ArrayList();

    /**
     * When null, updateSelectionUi does nothing; otherwise it must be a
     * ScreenshotMainActivity.ScreenshotMainListener, because that method casts it.
     */
    public ScreenshotListener listener;

    public ScreenshotAdapter() {
        this.selected = new ArrayList();
        // Stable ids make RecyclerView trust getItemId, so each row's id must stay the same for as
        // long as that row exists.
        setHasStableIds(true);
    }

    @Override
    public final RecyclerView.ViewHolder createChildViewHolder(ViewGroup viewGroup) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.grid_item_screenshot_image, viewGroup, false);
        return new ImageViewHolder(view);
    }

    @Override
    public final RecyclerView.ViewHolder createGroupViewHolder(ViewGroup viewGroup) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_screenshot_group, viewGroup, false);
        return new GroupViewHolder(view);
    }

    @Override
    public final void onBindGroupViewHolder(RecyclerView.ViewHolder holder, int groupPosition) {
        GroupViewHolder viewHolder = (GroupViewHolder) holder;
        ScreenshotGroup group = (ScreenshotGroup) getGroup(groupPosition);
        viewHolder.titleText.setText(group.title);
        HashSet selectedImages = group.selected;
        // A group counts as fully selected when its selected count reaches its image count; for
        // example, 5 of 5 gives state 1, 2 of 5 gives state 3, and 0 of 5 gives state 2. An empty
        // group gives 0 >= 0 and shows as full.
        boolean allPictureSelected = selectedImages.size() >= group.images.size();
        PartialCheckBox checkBox = viewHolder.checkBox;
        if (allPictureSelected) {
            checkBox.setCheckState(1);
        } else if (!selectedImages.isEmpty()) {
            checkBox.setCheckState(3);
        } else {
            checkBox.setCheckState(2);
        }
    }

    @Override
    public final void onBindChildViewHolder(RecyclerView.ViewHolder holder, int groupPosition, int childPosition) {
        ImageViewHolder viewHolder = (ImageViewHolder) holder;
        ScreenshotGroup group = (ScreenshotGroup) getGroup(groupPosition);
        ScreenshotImage image = group.getImage(childPosition);
        Glide.with(viewHolder.thumbnail.getContext()).load(image.uri).into(viewHolder.thumbnail);
        // The check mark depends on the image being in the group's selected set, so it relies on
        // ScreenshotImage equality.
        boolean selected = group.selected.contains(image);
        viewHolder.checkBox.setChecked(selected);
    }

    @Override
    public final RecyclerView.ViewHolder createHeaderViewHolder(ViewGroup viewGroup) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.view_screenshot_items_header, viewGroup, false);
        return new HeaderViewHolder(view);
    }

    @Override
    public final void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, Object data) {
        HeaderViewHolder viewHolder = (HeaderViewHolder) holder;
        // The header data must be a Long byte count; formatSize splits it into a number string and
        // a unit string for the two text views.
        Pair<String, String> infoData = FastScrollerKt.formatSize((Long) data);
        viewHolder.sizeText.setText((CharSequence) infoData.first);
        viewHolder.unitText.setText((CharSequence) infoData.second);
    }

    @Override
    public final long getItemId(int i) {
        // View type 3 is treated as the header, which gets one fixed id.
        if (getItemViewType(i) == 3) {
            return -2137403731;
        }
        // The header row is removed from the position before group lookup; for example, with a
        // header, adapter position 1 becomes offset 0, the first group's row.
        int offset = i - (hasHeader() ? 1 : 0);
        Position position = GroupUtils.findPosition(offset, this.groups);
        ScreenshotGroup group = (ScreenshotGroup) getGroup(position.groupIndex);
        int childIndex = position.childIndex;
        // A negative child index means the position is the group's own row, not an image.
        if (childIndex < 0) {
            // Group ids are hashed from the title, so two groups with the same title get the same
            // id.
            return ("group://" + group.title).hashCode();
        }
        return ("child://" + group.getImage(childIndex).id).hashCode();
    }

    /**
     * Concatenates every group's selected set into a new list; the sort then fixes an order that
     * HashSet iteration does not give.
     */
    public final ArrayList getSelectedItems() {
        ArrayList arrayList = new ArrayList();
        int size = this.groups.size();
        for (int i = 0; i < size; i++) {
            arrayList.addAll(((ScreenshotGroup) getGroup(i)).selected);
        }
        arrayList.sort(new AppUsageComparator(1));
        return arrayList;
    }

    /**
     * Recomputes the activity's selection controls from the current group selections; call it
     * after any change to those sets.
     */
    public final void updateSelectionUi() {
        ScreenshotListener screenshotListener = this.listener;
        if (screenshotListener != null) {
            ArrayList selectedItems = getSelectedItems();
            ScreenshotMainActivity.ScreenshotMainListener listener = (ScreenshotMainActivity.ScreenshotMainListener) screenshotListener;
            int selectedSize = selectedItems.size();
            ScreenshotMainActivity activity = listener.activity;
            // Select-all is checked only when something is selected and the count equals the
            // activity adapter's allImages size, so an empty list with nothing selected stays
            // unchecked.
            boolean isAllSelected = selectedSize > 0 && selectedSize == activity.adapter.allImages.size();
            activity.selectAllCheckBox.setChecked(isAllSelected);
            long cleanAllSize = 0;
            Iterator iterator = selectedItems.iterator();
            while (iterator.hasNext()) {
                ScreenshotImage image = (ScreenshotImage) iterator.next();
                // Adds the byte sizes of the selected images; the total appears in the clean
                // button's label.
                cleanAllSize += image.size;
            }
            if (selectedItems.isEmpty()) {
                // With nothing selected, the button shows the plain label; otherwise it shows the
                // formatted total and the item count, and it stays enabled only while the
                // selection is not empty.
                activity.cleanButton.setText(R.string.clean);
            } else {
                activity.cleanButton.setText(activity.getString(R.string.btn_clean_size_and_count, SizeFormatter.format(1, cleanAllSize), Integer.valueOf(selectedSize)));
            }
            activity.cleanButton.setEnabled((selectedItems.isEmpty() ? false : true));
        }
    }
}
