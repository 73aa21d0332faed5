package adapters;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import browser.web.file.ora.R;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

import app.device.SizeFormatter;
import model.FileEntry;

/**
 * The folders that hold files of one media type: cover (first image or video found), name, file
 * count and size; tap opens, long press starts selection, as FileListAdapter does for files.
 */
public final class FolderListAdapter extends RecyclerView.Adapter<FolderListAdapter.FolderViewHolder> {
    public interface Listener {
        void onFolderClick(FileEntry entry);

        void onFolderLongClick(FileEntry entry, int position);

        void onSelectionChanged();
    }

    public final Listener listener;
    public final LinkedHashSet<FileEntry> selectedItems = new LinkedHashSet<>();
    public List<FileEntry> items = new ArrayList<>();
    public boolean selectionMode = false;
    public boolean gridMode = false;

    public FolderListAdapter(Listener listener) {
        this.listener = listener;
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setItems(List<FileEntry> items) {
        this.items = items == null ? new ArrayList<>() : items;
        selectedItems.retainAll(this.items);
        notifyDataSetChanged();
        listener.onSelectionChanged();
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setSelectionMode(boolean selectionMode) {
        if (this.selectionMode == selectionMode) {
            return;
        }
        this.selectionMode = selectionMode;
        // Cleared on entering only (as FileListAdapter): the delete confirmation leaves Edit mode
        // before it reads the selection.
        if (selectionMode) {
            selectedItems.clear();
        }
        notifyDataSetChanged();
    }

    /** Grid cells or list rows (the cast chooser's view options switch it, as FileListAdapter's). */
    @SuppressLint("NotifyDataSetChanged")
    public void setGridMode(boolean gridMode) {
        this.gridMode = gridMode;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return gridMode ? 1 : 0;
    }

    public boolean isAllSelected() {
        return !items.isEmpty() && items.size() == selectedItems.size();
    }

    public void toggleSelection(FileEntry entry) {
        toggleSelectionAt(items.indexOf(entry));
    }

    public void toggleSelectionAt(int position) {
        if (position < 0 || position >= items.size()) {
            return;
        }
        FileEntry entry = items.get(position);
        if (!selectedItems.remove(entry)) {
            selectedItems.add(entry);
        }
        notifyItemChanged(position);
        listener.onSelectionChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public FolderViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new FolderViewHolder(LayoutInflater.from(parent.getContext()).inflate(viewType == 1 ? R.layout.grid_item_file_view : R.layout.list_item_file_view, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull FolderViewHolder holder, int position) {
        FileEntry entry = items.get(position);
        holder.name.setText(entry.getName());
        holder.size.setText(holder.size.getContext().getResources().getQuantityString(R.plurals.items_count, entry.fileCount, entry.fileCount)
                + " · " + SizeFormatter.formatSize(1, entry.totalSize));
        if (entry.coverPath != null) {
            Glide.with(holder.icon).load(entry.coverPath).into(holder.icon);
        } else {
            Glide.with(holder.icon).clear(holder.icon);
            holder.icon.setImageResource(R.drawable.ic_vector_folder);
        }
        holder.select.setVisibility(selectionMode ? View.VISIBLE : View.GONE);
        holder.select.setImageResource(selectedItems.contains(entry) ? R.drawable.ic_vector_selected : R.drawable.ic_vector_unselected_list);
        holder.itemView.setOnClickListener(v -> {
            int at = holder.getBindingAdapterPosition();
            if (at != RecyclerView.NO_POSITION) {
                listener.onFolderClick(items.get(at));
            }
        });
        holder.itemView.setOnLongClickListener(v -> {
            int at = holder.getBindingAdapterPosition();
            if (at != RecyclerView.NO_POSITION) {
                listener.onFolderLongClick(items.get(at), at);
            }
            return true;
        });
    }

    public static final class FolderViewHolder extends RecyclerView.ViewHolder {
        public final ImageView icon;
        public final ImageView select;
        public final TextView name;
        public final TextView size;

        public FolderViewHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_icon);
            select = itemView.findViewById(R.id.iv_select);
            name = itemView.findViewById(R.id.tv_name);
            size = itemView.findViewById(R.id.tv_size);
        }
    }
}
