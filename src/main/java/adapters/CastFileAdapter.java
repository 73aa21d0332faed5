package adapters;

import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.filebrowser.recent.PermissionChecker;
import app.ui.listener.ViewClickListener;

import browser.web.file.ora.R;

import file.browser.FileIconUtils;

import java.util.ArrayList;
import java.util.List;

import model.FileItem;

/**
 * The web cast's queue: one row per file, the playing one marked. A tap goes to the row's click
 * listener, which reads the queue's fragment and host from callback.
 */
public final class CastFileAdapter extends RecyclerView.Adapter<CastFileAdapter.ItemViewHolder> {

    public List<FileItem> items = new ArrayList<>();
    // Position of the playing file in items.
    public int selectedIndex = -1;
    public final PermissionChecker.PermissionResultCallback callback;

    public CastFileAdapter(PermissionChecker.PermissionResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_file_view, parent, false);
        return new ItemViewHolder(view, this);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        FileItem item = items.get(position);
        holder.name.setText(item.name);
        holder.size.setText(Formatter.formatShortFileSize(holder.itemView.getContext(), item.size));
        FileIconUtils.loadFileIcon(item, holder.icon);
        boolean playing = position == selectedIndex;
        holder.itemView.setSelected(playing);
        holder.flag.setVisibility(playing ? View.VISIBLE : View.GONE);
    }

    public static final class ItemViewHolder extends RecyclerView.ViewHolder {
        public final CastFileAdapter adapter;
        public final ImageView icon;
        public final TextView name;
        public final TextView size;
        public final ImageView flag;

        public ItemViewHolder(View itemView, CastFileAdapter adapter) {
            super(itemView);
            this.adapter = adapter;
            icon = itemView.findViewById(R.id.iv_icon);
            name = itemView.findViewById(R.id.tv_name);
            size = itemView.findViewById(R.id.tv_size);
            flag = itemView.findViewById(R.id.iv_flag);
            itemView.setOnClickListener(new ViewClickListener(this, 1));
        }
    }

    /** Same file means same path; a file is unchanged when its size and date are too. */
    public static final class DiffCallback extends DiffUtil.Callback {
        public final List<FileItem> oldList;
        public final List<FileItem> newList;

        public DiffCallback(List<FileItem> oldList, List<FileItem> newList) {
            this.oldList = oldList;
            this.newList = newList;
        }

        @Override
        public int getOldListSize() {
            return oldList.size();
        }

        @Override
        public int getNewListSize() {
            return newList.size();
        }

        @Override
        public boolean areItemsTheSame(int oldPosition, int newPosition) {
            return oldList.get(oldPosition).path.equals(newList.get(newPosition).path);
        }

        @Override
        public boolean areContentsTheSame(int oldPosition, int newPosition) {
            FileItem oldItem = oldList.get(oldPosition);
            FileItem newItem = newList.get(newPosition);
            return oldItem.size == newItem.size && oldItem.modifiedTime == newItem.modifiedTime;
        }
    }
}
