/*
 * Shows recycle-bin screenshots in expandable groups keyed by days left, with each child's
 * thumbnail loaded from its file in the screenshots recycle-bin directory. Group rows show a
 * tri-state check box and an arrow whose angle tracks expansion, and the days-left text turns red
 * when few days remain. Selection lives in each RecycleBinGroup's selected set; getSelectedItems
 * merges those sets in date order, and updateSelectionUi enables the restore and delete buttons
 * from that result. Ids are hashed from days left or from file name, so rows keep their identity.
 */
package screenshot.list;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;


import browser.web.file.ora.R;

import com.facebook.login.g_2;
import com.welvelix.common.ui.view.PartialCheckBox;

import app.ui.listener.ActivityClickListener;
import app.ui.listener.ToolbarClickListener;

import app.device.DensityUtil;

import app.uiutil.DateTimeUtils;


import app.util.RecycleBinDirs;

import screenshot.model.RecycleBinGroup;
import screenshot.model.ScreenshotItem;

import expandable.ExpandableGroup;
import expandable.ItemPosition;

import expandable.ChildSelectionAdapter;

import selection.SelectableViewHolder;
import selection.ViewHolderBase;

import compat.ColorResolver;

import java.io.File;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;

import ora.lib.common.ui.view.ImageCheckBox;
import ora.lib.screenshotclean.ui.activity.ScreenshotRecycleBinActivity;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.Glide;
import android.view.LayoutInflater;

public final class ScreenshotRecycleBinAdapter extends ChildSelectionAdapter {
    public interface RecycleBinListener {
    }

    /**
     * Header row of an expandable group; the parent selection adapter calls onItemSelected and
     * onItemDeselected on it.
     */
    public final class GroupViewHolder extends SelectableViewHolder {
        public static final int ITEM_TYPE = 0;
        public final ScreenshotRecycleBinAdapter adapter = ScreenshotRecycleBinAdapter.this;

        public final ImageView arrowIcon;
        public final PartialCheckBox checkBox;
        public final TextView daysLeftText;
        public final View gapView;

        public GroupViewHolder(View view) {
            super(view);
            this.daysLeftText = (TextView) itemView.findViewById(R.id.tv_left_days);
            PartialCheckBox checkBox = (PartialCheckBox) itemView.findViewById(R.id.pcb_select);
            this.checkBox = checkBox;
            this.arrowIcon = (ImageView) itemView.findViewById(R.id.iv_arrow);
            this.gapView = itemView.findViewById(R.id.v_gap);
            checkBox.setOnClickListener(new g_2(this, 5));
            DateTimeUtils.postToParent(DensityUtil.dpToPx(10.0f), checkBox);
        }

        @Override
        public final void onItemDeselected() {
            // These angles match the bind step, which uses 180 for an expanded group and 360 for a
            // collapsed one, so each animation ends where a rebind would put the arrow.
            this.arrowIcon.animate().rotation(180.0f).start();
        }

        @Override
        public final void onItemSelected() {
            this.arrowIcon.animate().rotation(360.0f).start();
        }
    }

    public final class ChildViewHolder extends ViewHolderBase {
        public static final int ITEM_TYPE = 0;
        public final ScreenshotRecycleBinAdapter adapter = ScreenshotRecycleBinAdapter.this;

        public final ImageCheckBox checkBox;
        public final ImageView thumbnail;

        public ChildViewHolder(View view) {
            super(view);
            this.thumbnail = (ImageView) itemView.findViewById(R.id.iv_screenshot);
            ImageCheckBox imageCheckBox = (ImageCheckBox) itemView.findViewById(R.id.cb_select);
            this.checkBox = imageCheckBox;
            itemView.setOnClickListener(new ToolbarClickListener(this, 7));
            imageCheckBox.setOnClickListener(new ActivityClickListener(this, 4));
            DateTimeUtils.postToParent(DensityUtil.dpToPx(10.0f), imageCheckBox);
        }
    }

    public final ArrayList selected;
    /** Every screenshot of every group, in list order: the photo viewer's pages. */
    public final ArrayList allItems = new ArrayList();

    /**
     * When null, updateSelectionUi does nothing; otherwise it must be a
     * ScreenshotRecycleBinActivity.ScreenshotRecycleBinListener, because that method casts it.
     */
    public RecycleBinListener listener;

    public ScreenshotRecycleBinAdapter() {
        super(null);
        this.selected = new ArrayList();
        // Stable ids require getItemId to give each row the same value across updates.
        setHasStableIds(true);
    }

    @Override
    public final ViewHolderBase createChildViewHolder(ViewGroup view) {
        View childCreated = LayoutInflater.from(view.getContext()).inflate(R.layout.grid_item_screenshot_image, view, false);
        return new ChildViewHolder(childCreated);
    }

    @Override
    public final SelectableViewHolder createGroupViewHolder(ViewGroup view) {
        View groupCreated = LayoutInflater.from(view.getContext()).inflate(R.layout.list_item_recycle_bin_group, view, false);
        return new GroupViewHolder(groupCreated);
    }

    @Override
    public final void onBindChildViewHolder(ViewHolderBase viewHolderBase, int position, ExpandableGroup expandableGroup, int childPosition) {
        ChildViewHolder viewHolder = (ChildViewHolder) viewHolderBase;
        RecycleBinGroup recycleBinGroup = (RecycleBinGroup) expandableGroup;
        ScreenshotItem item = recycleBinGroup.items.get(childPosition);
        RequestManager loader = Glide.with(viewHolder.thumbnail.getContext());
        ImageView view = viewHolder.thumbnail;
        Context context = view.getContext();
        String fileName = item.fileName;
        // The thumbnail is loaded from the file named by fileName inside the screenshots
        // recycle-bin directory for this context.
        loader.load(new File(RecycleBinDirs.getScreenshotsRecycleBin(context), fileName)).into(view);
        boolean selected = recycleBinGroup.selected.contains(item);
        viewHolder.checkBox.setChecked(selected);
    }

    @Override
    public final void onBindGroupViewHolder(SelectableViewHolder selectableViewHolder, int i, ExpandableGroup expandableGroup) {
        GroupViewHolder groupViewHolder = (GroupViewHolder) selectableViewHolder;
        RecycleBinGroup bin = (RecycleBinGroup) expandableGroup;
        // Only the first group hides its top gap.
        groupViewHolder.gapView.setVisibility(i == 0 ? View.GONE : View.VISIBLE);
        // The rotation is set directly, without animation, so recycled rows show the right angle
        // at once.
        float rotate = isExpanded(i) ? 180.0f : 360.0f;
        groupViewHolder.arrowIcon.setRotation(rotate);
        TextView daysLeftText = groupViewHolder.daysLeftText;
        int daysLeft = bin.daysLeft;
        // Three days or fewer turns the text red; for example, 3 is red and 4 uses the title
        // color.
        int selectedColorId = daysLeft <= 3 ? R.color.th_text_red : R.color.text_title;
        daysLeftText.setTextColor(ColorResolver.getColor(daysLeftText.getContext(), selectedColorId));
        // The text shown is the group's title, not the raw daysLeft number.
        daysLeftText.setText(expandableGroup.title);
        HashSet selectedTemp = bin.selected;
        // A selected count at or above the item count means fully selected, so an empty group also
        // shows as full.
        boolean allScreenshotSelected = selectedTemp.size() >= bin.items.size();
        if (allScreenshotSelected) {
            groupViewHolder.checkBox.setCheckState(1);
        } else if (!selectedTemp.isEmpty()) {
            groupViewHolder.checkBox.setCheckState(3);
        } else {
            groupViewHolder.checkBox.setCheckState(2);
        }
    }

    @Override
    public final long getItemId(int i) {
        int position;
        // The flat adapter position is mapped to a group and child; type 2 marks the group's own
        // row.
        ItemPosition findPosition = this.groupData.getItemPosition(i);
        RecycleBinGroup group = (RecycleBinGroup) getGroup(findPosition);
        if (findPosition.type == 2) {
            // Group ids are hashed from daysLeft, so two groups with the same daysLeft get the
            // same id; child ids are hashed from the file name.
            position = ("group://" + group.daysLeft).hashCode();
        } else {
            int childIndex = findPosition.childIndex;
            String fileName = group.items.get(childIndex).fileName;
            position = ("child://" + fileName).hashCode();
        }
        return position;
    }

    /**
     * Collects every group's selection into one list, sorted by ascending modification date; items
     * with equal dates are then ordered by ascending id.
     */
    public final ArrayList getSelectedItems() {
        ArrayList arrayList = new ArrayList();
        Iterator it = this.groupData.groups.iterator();
        while (it.hasNext()) {
            arrayList.addAll(((RecycleBinGroup) ((ExpandableGroup) it.next())).selected);
        }
        Comparator comparingLong = Comparator.comparingLong(new LongKeyExtractor(0));
        arrayList.sort(comparingLong.thenComparingLong(new IdKeyExtractor()));
        return arrayList;
    }

    public final void updateSelectionUi() {
        RecycleBinListener recycleBinListener = this.listener;
        if (recycleBinListener != null) {
            ArrayList selectedItems = getSelectedItems();
            ScreenshotRecycleBinActivity screenshotRecycleBinActivity = ((ScreenshotRecycleBinActivity.ScreenshotRecycleBinListener) recycleBinListener).activity;
            // Restore and delete are both enabled only while at least one screenshot is selected.
            screenshotRecycleBinActivity.restoreButton.setEnabled(!selectedItems.isEmpty());
            screenshotRecycleBinActivity.deleteButton.setEnabled(!selectedItems.isEmpty());
        }
    }
}
