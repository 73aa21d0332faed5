package duplicateadapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.welvelix.common.ui.view.ThinkRecyclerView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import app.device.MimeTypes;
import app.device.SizeFormatter;
import browser.web.file.ora.R;
import duplicatemodel.DuplicateFile;

/**
 * The duplicate files, a header row over each group of same-content files. Tapping a file's box
 * selects it for deletion; tapping the file shows its details.
 */
public final class DuplicateFilesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements ThinkRecyclerView.EmptyViewAdapter {
    public static final int TYPE_GROUP = 1;
    public static final int TYPE_FILE = 2;

    public List<DuplicateFile> files = new ArrayList<>();
    /** Group header rows (Integer: index of the group's first file) and file rows (DuplicateFile). */
    public final ArrayList<Object> rows = new ArrayList<>();
    public final HashSet<DuplicateFile> selectedFiles = new HashSet<>();
    public long selectedSize;
    public SelectionListener listener;

    public void setData(List<DuplicateFile> files) {
        this.files = files == null ? new ArrayList<>() : files;
        selectedFiles.retainAll(this.files);
        rows.clear();
        String lastMd5 = null;
        for (int i = 0; i < this.files.size(); i++) {
            DuplicateFile file = this.files.get(i);
            if (!file.md5.equals(lastMd5)) {
                rows.add(i);
                lastMd5 = file.md5;
            }
            rows.add(file);
        }
    }

    public void calculateSelectedSize() {
        long size = 0;
        for (DuplicateFile file : selectedFiles) {
            size += file.item.size;
        }
        selectedSize = size;
    }

    /** Selects every copy but the newest of each group. */
    public void selectKeepNewest() {
        selectAllBut(true);
    }

    /** Selects every copy but the oldest of each group. */
    public void selectKeepOldest() {
        selectAllBut(false);
    }

    public void deselectAll() {
        selectedFiles.clear();
        onSelectionChanged();
    }

    public void selectAllBut(boolean keepNewest) {
        selectedFiles.clear();
        int start = 0;
        while (start < files.size()) {
            int end = start;
            DuplicateFile kept = files.get(start);
            while (end < files.size() && files.get(end).md5.equals(files.get(start).md5)) {
                DuplicateFile file = files.get(end);
                if (keepNewest ? file.item.timestamp > kept.item.timestamp : file.item.timestamp < kept.item.timestamp) {
                    kept = file;
                }
                end++;
            }
            for (int i = start; i < end; i++) {
                if (files.get(i) != kept) {
                    selectedFiles.add(files.get(i));
                }
            }
            start = end;
        }
        onSelectionChanged();
    }

    public void onSelectionChanged() {
        calculateSelectedSize();
        notifyDataSetChanged();
        if (listener != null) {
            listener.onSelectionChanged();
        }
    }

    @Override
    public boolean isEmpty() {
        return files.isEmpty();
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    @Override
    public int getItemViewType(int position) {
        return rows.get(position) instanceof Integer ? TYPE_GROUP : TYPE_FILE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_GROUP) {
            return new GroupViewHolder(inflater.inflate(R.layout.list_item_duplicate_files_group, parent, false));
        }
        return new FileViewHolder(inflater.inflate(R.layout.list_item_duplicate_file, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object row = rows.get(position);
        if (holder instanceof GroupViewHolder) {
            int first = (Integer) row;
            DuplicateFile file = files.get(first);
            int count = 0;
            while (first + count < files.size() && files.get(first + count).md5.equals(file.md5)) {
                count++;
            }
            GroupViewHolder groupHolder = (GroupViewHolder) holder;
            groupHolder.titleView.setText(file.item.name);
            groupHolder.sizeView.setText(count + " x " + SizeFormatter.format(1, file.item.size));
            return;
        }
        final DuplicateFile file = (DuplicateFile) row;
        FileViewHolder fileHolder = (FileViewHolder) holder;
        fileHolder.nameView.setText(file.item.name);
        fileHolder.pathView.setText(file.item.path);
        fileHolder.checkBox.setChecked(selectedFiles.contains(file));
        if (MimeTypes.isImageMimeType(file.item.mimeType) || MimeTypes.isVideoMimeType(file.item.mimeType)) {
            Glide.with(fileHolder.thumbnailView.getContext()).load(file.item.path).into(fileHolder.thumbnailView);
        } else {
            Glide.with(fileHolder.thumbnailView.getContext()).clear(fileHolder.thumbnailView);
            fileHolder.thumbnailView.setImageResource(R.drawable.ic_vector_file);
        }
        fileHolder.checkBox.setOnClickListener(v -> {
            if (!selectedFiles.remove(file)) {
                selectedFiles.add(file);
            }
            onSelectionChanged();
        });
        fileHolder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onFileClicked(file);
            }
        });
    }

    public interface SelectionListener {
        void onSelectionChanged();

        void onFileClicked(DuplicateFile file);
    }

    public static final class GroupViewHolder extends RecyclerView.ViewHolder {
        public final TextView titleView;
        public final TextView sizeView;

        public GroupViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_title);
            sizeView = itemView.findViewById(R.id.tv_size);
        }
    }

    public static final class FileViewHolder extends RecyclerView.ViewHolder {
        public final ImageView thumbnailView;
        public final TextView nameView;
        public final TextView pathView;
        public final CheckBox checkBox;

        public FileViewHolder(View itemView) {
            super(itemView);
            thumbnailView = itemView.findViewById(R.id.iv_thumbnail);
            nameView = itemView.findViewById(R.id.tv_name);
            pathView = itemView.findViewById(R.id.tv_path);
            checkBox = itemView.findViewById(R.id.cb_select);
        }
    }
}
