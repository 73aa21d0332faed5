package adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.welvelix.common.ui.view.PartialCheckBox;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import app.recycle.RecycledFile;
import app.recycle.RecycledFileList;
import app.util.RecycleBinDirs;
import browser.web.file.ora.R;
import expandable.ChildSelectionAdapter;
import expandable.ExpandableGroup;
import expandable.ItemPosition;
import ora.lib.common.ui.view.ImageCheckBox;
import ora.lib.whatsappcleaner.ui.activity.RecycledFilePreviewActivity;
import selection.SelectableViewHolder;
import selection.ViewHolderBase;

/**
 * The WhatsApp cleaner's recycle bin: a header per kind of file (view type 2) over a grid of the
 * recycled files. selectedFiles holds the files picked for restore or delete.
 */
public final class RecycleBinAdapter extends ChildSelectionAdapter {
    public final List<RecycledFileList> items;
    public final HashSet<RecycledFile> selectedFiles = new HashSet<>();
    public AdapterListener listener;

    /** Told when the selection changes; the base does nothing. */
    public static class AdapterListener {
        public void onSelectionChanged(HashSet<RecycledFile> selectedFiles) {
        }
    }

    public RecycleBinAdapter(List<RecycledFileList> lists) {
        super(lists == null ? new ArrayList<RecycledFileList>() : lists);
        this.items = lists == null ? new ArrayList<>() : lists;
        setHasStableIds(true);
    }

    public final void notifyDataChanged() {
        notifyDataSetChanged();
    }

    @Override
    public final long getItemId(int position) {
        ItemPosition pos = expandableList.getItemPosition(position);
        RecycledFileList group = items.get(pos.groupIndex);
        return pos.type == 2 ? ("group://" + group.type).hashCode() : ("child://" + group.items.get(pos.childIndex).uuid).hashCode();
    }

    @Override
    public final SelectableViewHolder onCreateGroupViewHolder(ViewGroup parent) {
        return new GroupViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_recycle_bin_group, parent, false));
    }

    @Override
    public final ViewHolderBase onCreateChildViewHolder(ViewGroup parent) {
        return new ChildViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.grid_item_similar_photo, parent, false));
    }

    @Override
    public final void bindGroupViewHolder(SelectableViewHolder holder, int flatPosition, ExpandableGroup group) {
        GroupViewHolder header = (GroupViewHolder) holder;
        RecycledFileList list = (RecycledFileList) group;
        header.gapView.setVisibility(items.indexOf(list) == 0 ? View.GONE : View.VISIBLE);
        header.arrowView.setRotation(isGroupExpanded(group) ? 180F : 360F);
        header.titleView.setText(titleOf(list.type));
        int selected = 0;
        for (RecycledFile file : list.items) {
            if (selectedFiles.contains(file)) {
                selected++;
            }
        }
        header.selectCheckBox.setCheckState(selected > 0 && selected == list.items.size() ? 1 : selected > 0 ? 3 : 2);
    }

    @Override
    public final void bindChildViewHolder(ViewHolderBase holder, int flatPosition, ExpandableGroup group, int childIndex) {
        ChildViewHolder cell = (ChildViewHolder) holder;
        RecycledFile file = ((RecycledFileList) group).items.get(childIndex);
        Glide.with(cell.photoView).load(RecycleBinDirs.getWhatsappFile(cell.photoView.getContext(), file.uuid)).into(cell.photoView);
        cell.selectCheckBox.setChecked(selectedFiles.contains(file));
    }

    /** The title of a kind of WhatsApp file: 1 video, 2 image, 3 voice, 4 audio, 5 document, other junk. */
    public static int titleOf(int type) {
        switch (type) {
            case 1:
                return R.string.text_title_video_message;
            case 2:
                return R.string.text_title_image_message;
            case 3:
                return R.string.text_title_voice_message;
            case 4:
                return R.string.text_title_audio_message;
            case 5:
                return R.string.text_title_document_message;
            default:
                return R.string.text_title_junk_message;
        }
    }

    public final RecycledFile fileAt(int flatPosition) {
        ItemPosition pos = expandableList.getItemPosition(flatPosition);
        return items.get(pos.groupIndex).items.get(pos.childIndex);
    }

    public final void changed() {
        notifyDataSetChanged();
        if (listener != null) {
            listener.onSelectionChanged(selectedFiles);
        }
    }

    public final class GroupViewHolder extends SelectableViewHolder {
        public final TextView titleView;
        public final PartialCheckBox selectCheckBox;
        public final ImageView arrowView;
        public final View gapView;

        public GroupViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_left_days);
            selectCheckBox = itemView.findViewById(R.id.pcb_select);
            arrowView = itemView.findViewById(R.id.iv_arrow);
            gapView = itemView.findViewById(R.id.v_gap);
            // The header box selects or clears every file of its kind.
            selectCheckBox.setOnClickListener(v -> {
                ItemPosition pos = expandableList.getItemPosition(getBindingAdapterPosition());
                RecycledFileList list = items.get(pos.groupIndex);
                if (selectCheckBox.getCheckState() == 1) {
                    list.items.forEach(selectedFiles::remove);
                } else {
                    selectedFiles.addAll(list.items);
                }
                changed();
            });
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
        public final ImageView photoView;
        public final ImageCheckBox selectCheckBox;

        public ChildViewHolder(View itemView) {
            super(itemView);
            photoView = itemView.findViewById(R.id.iv_photo);
            selectCheckBox = itemView.findViewById(R.id.cb_select);
            selectCheckBox.setOnClickListener(v -> {
                RecycledFile file = fileAt(getBindingAdapterPosition());
                if (!selectedFiles.remove(file)) {
                    selectedFiles.add(file);
                }
                changed();
            });
            // A tap on the file itself opens it in the recycled file preview.
            itemView.setOnClickListener(v -> v.getContext().startActivity(
                    new Intent(v.getContext(), RecycledFilePreviewActivity.class)
                            .putExtra("recycled_photo_uuid", fileAt(getBindingAdapterPosition()).uuid)));
        }
    }
}
