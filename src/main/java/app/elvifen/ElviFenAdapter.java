/*
 * Lists files in a RecyclerView with a type filter, multi-selection and a details dialog. allFiles
 * holds every item, and displayedFiles holds the filtered view that positions, ids and binding
 * read. filterByType rebuilds displayedFiles from allFiles and clears the selection. Selection
 * lives in selectedFiles as DownloadItem objects; each row's checkbox toggles it, and each bind
 * shows it again. Tapping a row opens a file info dialog through the listener's activity.
 */
package app.elvifen;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import adapter.SelectableAdapter;

import browser.web.file.ora.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import filetype.FileTypeHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import app.ui.list.DownloadItem;

import ora.lib.elvifen.ui.activity.ElviFenMainActivity;
import ora.lib.common.ui.view.ImageCheckBox;

import app.device.SizeFormatter;
import android.view.LayoutInflater;

public final class ElviFenAdapter extends SelectableAdapter<RecyclerView.ViewHolder> {

    /**
     * Full, unfiltered list; filterByType copies from it.
     */
    public List<DownloadItem> allFiles;
    /**
     * Filtered items in display order; getItemCount treats null as empty.
     */
    public ArrayList displayedFiles;
    public SelectionListener listener;
    /**
     * Last category passed to filterByType; 0 means all files.
     */
    public int filterType = 0;
    /**
     * Selected items, matched by DownloadItem equality, so a selection follows the item rather
     * than its position.
     */
    public final HashSet selectedFiles = new HashSet<>();

    public ElviFenAdapter() {
        // Stable ids come from getItemId, which lets RecyclerView keep rows matched to files
        // across notifyDataSetChanged.
        setHasStableIds(true);
    }

    /**
     * Flips the selection of the item at pos and returns true. When nothing is displayed, it
     * changes nothing and returns false, so the caller skips notifying. pos must lie within
     * displayedFiles.
     */
    @Override
    public final boolean toggleSelection(int pos) {
        ArrayList displayedFiles = this.displayedFiles;
        if (displayedFiles == null || displayedFiles.isEmpty()) {
            return false;
        }
        DownloadItem bigFileInfo = (DownloadItem) displayedFiles.get(pos);
        if (selectedFiles.contains(bigFileInfo)) {
            selectedFiles.remove(bigFileInfo);
        } else {
            selectedFiles.add(bigFileInfo);
        }
        return true;
    }

    // Each filter category keeps the files of one or more file types
    public final void filterByType(int fileType) {
        // Category 4, for example, keeps codes 13, 14, 15, 10 and 11, so an item of code 14 is
        // shown. Category 0 copies all files, and any unknown category leaves the list empty.
        filterType = fileType;

        List<DownloadItem> allFiles = this.allFiles;
        // The list is rebuilt in place, so displayedFiles must already exist.
        displayedFiles.clear();
        switch (fileType) {
            case 0:
                displayedFiles.addAll(allFiles);
                break;
            case 1:
                // images
                for (DownloadItem fileInfo : allFiles) {
                    if (FileTypeHelper.getFileType(fileInfo.mimeType) == 9) {
                        displayedFiles.add(fileInfo);
                    }
                }
                break;
            case 2:
                // videos
                for (DownloadItem fileInfo : allFiles) {
                    if (FileTypeHelper.getFileType(fileInfo.mimeType) == 12) {
                        displayedFiles.add(fileInfo);
                    }
                }
                break;
            case 3:
                for (DownloadItem fileInfo : allFiles) {
                    if (FileTypeHelper.getFileType(fileInfo.mimeType) == 2) {
                        displayedFiles.add(fileInfo);
                    }
                }
                break;
            case 4:
                for (DownloadItem fileInfo : allFiles) {
                    int itemType = FileTypeHelper.getFileType(fileInfo.mimeType);
                    if (itemType == 13
                            || itemType == 14
                            || itemType == 15
                            || itemType == 10
                            || itemType == 11) {
                        displayedFiles.add(fileInfo);
                    }
                }
                break;
            case 5:
                for (DownloadItem fileInfo : allFiles) {
                    if (FileTypeHelper.getFileType(fileInfo.mimeType) == 5) {
                        displayedFiles.add(fileInfo);
                    }
                }
                break;
            case 6:
                for (DownloadItem fileInfo : allFiles) {
                    if (FileTypeHelper.getFileType(fileInfo.mimeType) == 1) {
                        displayedFiles.add(fileInfo);
                    }
                }
                break;
            case 7:
                for (DownloadItem fileInfo : allFiles) {
                    int itemType = FileTypeHelper.getFileType(fileInfo.mimeType);
                    if (itemType == 16
                            || itemType == 3
                            || itemType == 6
                            || itemType == 7
                            || itemType == 8
                            || itemType == 4) {
                        displayedFiles.add(fileInfo);
                    }
                }
                break;
            default:
                break;
        }
        // Clear selected file
        selectedFiles.clear();

        // Clearing the selection first drops items that the new filter may hide; the full refresh
        // then rebinds every row.
        notifyDataSetChanged();
    }

    @Override
    public final int getItemCount() {
        return displayedFiles == null ? 0 : displayedFiles.size();
    }

    @Override
    public final long getItemId(int position) {
        // The int hash of the path is widened to long.
        DownloadItem fileInfo = (DownloadItem) displayedFiles.get(position);
        // Stable id derived from the file path
        return fileInfo.path.hashCode();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DownloadItem downloadItem = (DownloadItem) displayedFiles.get(position);
        BigFileViewHolder viewHolder = (BigFileViewHolder) holder;

        int fileType = FileTypeHelper.getFileType(downloadItem.mimeType);
        String path = downloadItem.path;
        // For codes 9 and 12, Glide loads a center-cropped thumbnail from the file with a
        // placeholder. Other codes get FileTypeHelper's icon for the MIME type.
        if (fileType == 9) {
            RequestBuilder request = (RequestBuilder) Glide.with(viewHolder.iconView.getContext())
                    .load(new File(path)).centerCrop();
            ((RequestBuilder) request.placeholder(R.drawable.ic_vector_doc_image))
                    .into(viewHolder.iconView);
            viewHolder.playView.setVisibility(View.GONE);
        } else if (fileType == 12) {
            RequestBuilder request = (RequestBuilder) Glide.with(viewHolder.iconView.getContext())
                    .load(new File(path)).centerCrop();
            ((RequestBuilder) request.placeholder(R.drawable.ic_vector_doc_video))
                    .into(viewHolder.iconView);
            // The play overlay is set in every branch, because holders are recycled and would
            // otherwise keep a previous row's overlay.
            viewHolder.playView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.iconView.setImageDrawable(FileTypeHelper.getFileIcon(
                    viewHolder.iconView.getContext(), downloadItem.mimeType));
            viewHolder.playView.setVisibility(View.GONE);
        }

        viewHolder.nameView.setText(downloadItem.getName());
        String sizeStr = SizeFormatter.format(1, downloadItem.size);
        viewHolder.sizeView.setText(sizeStr);

        // The checkbox is reset from selectedFiles on every bind, so a recycled row never shows
        // another item's state.
        boolean isSelected = selectedFiles.contains(downloadItem);
        viewHolder.checkBox.setChecked(isSelected);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated without attaching it, since RecyclerView adds the row itself.
        View infoView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_big_file, parent, false);
        return new BigFileViewHolder(infoView);
    }

    public interface SelectionListener {
    }

    /**
     * Row holder: tapping the whole row opens the details dialog, and the checkbox toggles
     * selection.
     */
    public final class BigFileViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {

        public final ImageView iconView;
        public final ImageView playView;
        public final TextView nameView, sizeView;
        public final ImageCheckBox checkBox;

        public static final int itemType = 0;

        @SuppressLint("ClickableViewAccessibility")
        public BigFileViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.iv_icon);
            playView = itemView.findViewById(R.id.iv_play);
            nameView = itemView.findViewById(R.id.tv_name);
            sizeView = itemView.findViewById(R.id.tv_size);
            checkBox = itemView.findViewById(R.id.cb_select);

            itemView.setOnClickListener(this);
            // getBindingAdapterPosition returns NO_POSITION while the row has no current binding
            // position, and the click is then ignored. notifySelectionChanged runs only after a
            // real toggle.
            checkBox.setOnClickListener(v -> {
                int pos = getBindingAdapterPosition();
                if (pos != RecyclerView.NO_POSITION && toggleSelection(pos)) {
                    notifySelectionChanged();
                }
            });
        }

        @Override
        public final void onClick(View v) {
            int pos = getBindingAdapterPosition();
            // The tap is ignored when no listener is set or the position is out of range, for
            // example -1 during a pending layout.
            if (listener == null || pos < 0 || pos >= getItemCount()) {
                return;
            }

            SelectionListener listener = ElviFenAdapter.this.listener;
            DownloadItem fileInfo = (DownloadItem) displayedFiles.get(pos);
            // The listener must be a ElviFenMainActivity.SelectionHandler; its activity hosts the
            // dialog.
            ElviFenMainActivity.SelectionHandler handler = (ElviFenMainActivity.SelectionHandler) listener;
            // Shows the dialog on the handler's activity, with the item as the parcelable
            // key_file_info argument and the fragment tag CheckFileDialogFragment.
            if (pos >= 0 && pos < ElviFenAdapter.this.getItemCount()) {
                ElviFenMainActivity.FileInfoDialogFragment dialog = new ElviFenMainActivity.FileInfoDialogFragment();
                Bundle args = new Bundle();
                args.putParcelable("key_file_info", fileInfo);
                dialog.setArguments(args);
                dialog.show(handler.activity, "CheckFileDialogFragment");
            }
        }
    }
}
