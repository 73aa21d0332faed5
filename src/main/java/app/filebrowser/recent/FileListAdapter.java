/*
 * Feeds a RecyclerView with file entries shown either as list rows or grid cells, and tracks which
 * entries are selected. Callers replace the data through setItems, switch layouts with setGridMode
 * and toggle checking with setSelectionMode. Click and long-click listeners created at bind time
 * read the holder's adapter and current position and call back through Listener. Selection changes
 * reach rows as integer payloads (0 hide check, 1 show check, 2 checked, 3 unchecked) so only the
 * check views are redrawn, while an empty payload list triggers a full bind; getSectionTitle
 * labels a position for a sort mode.
 */
package app.filebrowser.recent;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import browser.web.file.ora.R;

import app.base.StoragePermissionActivity;
import app.device.SizeFormatter;
import app.uiutil.DateTimeUtils;
import file.browser.FileIconUtils;
import model.FileItem;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.stream.Collectors;

import ora.browser.filebrowser.ui.activity.FileViewActivity;
import com.bumptech.glide.Glide;
import android.view.LayoutInflater;

public final class FileListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Insertion-ordered set of checked entries; membership relies on FileItem's equals and
     * hashCode, and the set is emptied whenever selection mode turns on.
     */
    public final LinkedHashSet<FileItem> selectedItems;

    public final Listener listener;

    /**
     * Starts as an empty ArrayList; setItems either refills it in place or replaces it with the
     * caller's list.
     */
    public List<FileItem> items;
    /**
     * Sets the view type for every row at once: false gives list rows (type 0), true gives grid
     * cells (type 1).
     */
    public boolean gridMode = false;
    public boolean selectionMode = false;

    public FileListAdapter(Listener listener) {
        this.listener = listener;
        this.selectedItems = new LinkedHashSet<>();
        this.items = new ArrayList<>();

        // Stable ids let RecyclerView match rows across updates by the value from getItemId rather
        // than by position.
        setHasStableIds(true);
    }

    public List<FileItem> getMediaItems() {
        // The player's queue: the videos (type 2).
        return items.stream().filter(item -> item.type == 2).collect(Collectors.toList());
    }

    public List<FileItem> getDirectoryItems() {
        return items.stream().filter(new app.files.DirectoryFilter()).collect(Collectors.toList());
    }

    public List<FileItem> getFileItems() {
        // The photo viewer's pages: the pictures (type 1).
        return items.stream().filter(item -> item.type == 1).collect(Collectors.toList());
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is the path's hash, so a file keeps its id when rows move.
        return items.get(position).path.hashCode();
    }

    @Override
    public int getItemViewType(int position) {
        // Every row shares one view type, so changing gridMode needs a full rebind for
        // onCreateViewHolder to build the other holder kind.
        return gridMode ? 1 : 0;
    }

    public boolean isAllSelected() {
        // Compares counts only: 5 items with 5 selected gives true, and an empty list with nothing
        // selected also gives true.
        return items != null && items.size() == selectedItems.size();
    }

    public void refresh() {
        if (items == null) {
            return;
        }

        // Marks every entry as selected: the set is refilled from items, payload 2 switches each
        // row to the checked icon, and the listener is told once afterwards.
        selectedItems.clear();
        selectedItems.addAll(items);
        notifyItemRangeChanged(0, items.size(), 2);

        listener.onSelectionChanged();
    }

    @SuppressLint("NotifyDataSetChanged")
    // 规定set数据方法
    public void setItems(List<FileItem> _items) {
        // 如果集合的大小在200以内，则使用DiffUtil
        if (_items.size() < 200) {

            // 新建DiffUtil对像
            DiffUtil.DiffResult diffResult =
                    DiffUtil.calculateDiff(new DiffCallback(items, _items));
            // Copying first matters when _items is the same list object as items, since clearing
            // items would otherwise empty the source before addAll. The diff is computed before
            // the clear because its callback reads the live items list.
            List<FileItem> newItems = new ArrayList<>(_items);
            // 将老数据集合清空
            items.clear();
            // 将新数据集合加入
            items.addAll(newItems);

            // 由DiffUtil计算出差别后，直接更新差别部份
            diffResult.dispatchUpdatesTo(this);
        } else {
            // At 200 entries or more the adapter keeps the caller's list object itself, not a
            // copy, and redraws every row.
            items = _items;
            notifyDataSetChanged();
        }
    }

    public void setSelectionMode(boolean selectionMode) {
        // Nothing happens without a list or when the mode is unchanged, so repeated calls send no
        // payloads.
        if (items == null || this.selectionMode == selectionMode) {
            return;
        }

        this.selectionMode = selectionMode;
        if (this.selectionMode) {
            // Entering selection mode starts empty: the set is cleared and payload 3 resets each
            // row to the unchecked icon before payload 1 shows it. Leaving sends only payload 0,
            // which hides the check and, in list rows, shows the arrow again for folders.
            selectedItems.clear();
            notifyItemRangeChanged(0, items.size(), 3);
        }
        notifyItemRangeChanged(0, items.size(), this.selectionMode ? 1 : 0);
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setGridMode(boolean gridMode) {
        if (this.gridMode == gridMode) {
            return;
        }

        this.gridMode = gridMode;
        // A full refresh is needed because the view type of every row changes.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position, @NonNull List<Object> payloads) {
        FileItem item = items.get(position);

        // No payload means RecyclerView wants a full bind, handled by the two-argument overload.
        if (payloads.isEmpty()) {
            this.onBindViewHolder(viewHolder, position);
            return;
        }

        for (Object payload : payloads) {
            // Only Integer payloads are acted on; several can arrive together and are applied in
            // order, e.g. 3 then 1 from setSelectionMode.
            if (!(payload instanceof Integer)) {
                continue;
            }
            switch ((Integer) payload) {
                case 0:
                    if (viewHolder instanceof ListViewHolder) {
                        ListViewHolder holder = (ListViewHolder) viewHolder;
                        holder.select.setVisibility(View.GONE);
                        holder.arrow.setVisibility(item.isFile() ? View.GONE : View.VISIBLE);
                    }
                    else if (viewHolder instanceof GridViewHolder) {
                        GridViewHolder holder = (GridViewHolder) viewHolder;
                        holder.select.setVisibility(View.GONE);
                    }
                    break;

                case 1:
                    if (viewHolder instanceof ListViewHolder) {
                        ListViewHolder holder = (ListViewHolder) viewHolder;
                        holder.select.setVisibility(View.VISIBLE);
                        holder.arrow.setVisibility(View.GONE);
                    }
                    else if (viewHolder instanceof GridViewHolder) {
                        GridViewHolder holder = (GridViewHolder) viewHolder;
                        holder.select.setVisibility(View.VISIBLE);
                    }
                    break;

                case 2:
                    if (viewHolder instanceof ListViewHolder) {
                        ListViewHolder holder = (ListViewHolder) viewHolder;
                        holder.select.setImageResource(R.drawable.ic_vector_selected);
                    }
                    else if (viewHolder instanceof GridViewHolder) {
                        GridViewHolder holder = (GridViewHolder) viewHolder;
                        holder.select.setImageResource(R.drawable.ic_vector_selected);
                    }
                    break;

                // The unchecked icon differs between list and grid layouts, while the checked icon
                // is shared.
                case 3:
                    if (viewHolder instanceof ListViewHolder) {
                        ListViewHolder holder = (ListViewHolder) viewHolder;
                        holder.select.setImageResource(R.drawable.ic_vector_unselected_list);
                    }
                    else if (viewHolder instanceof GridViewHolder) {
                        GridViewHolder holder = (GridViewHolder) viewHolder;
                        holder.select.setImageResource(R.drawable.ic_vector_unselected_grid);
                    }
                    break;
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The view type comes from getItemViewType: 0 builds a list row, 1 a grid cell.
        switch (viewType) {
            case 0:
                View listView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_file_view, parent, false);
                return new ListViewHolder(listView);

            case 1:
                View gridView = LayoutInflater.from(parent.getContext()).inflate(R.layout.grid_item_file_view, parent, false);
                return new GridViewHolder(gridView);

            default:
                throw new IllegalArgumentException("viewType is Illegal");
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof ListViewHolder) {
            ListViewHolder holder = (ListViewHolder) viewHolder;

            FileListAdapter adapter = holder.adapter;
            // The entry is taken from the holder's binding position, not the position argument; an
            // empty list leaves the row as it was.
            if (adapter.items == null || adapter.items.isEmpty()) return;

            FileItem item = adapter.items.get(holder.getBindingAdapterPosition());
            ImageView icon = holder.icon;
            Context context = icon.getContext();
            if (context != null) {
                String path = item.path;
                // Types 1 and 2 load a thumbnail from the file's path over a placeholder, type 11
                // passes the FileItem itself as the Glide model, and other types show a fixed
                // drawable, with any unlisted type getting the unknown icon.
                switch (item.type) {
                    case 0:
                        Glide.with(context).load(R.drawable.ic_vector_folder).into(icon);
                        break;
                    case 1:
                        Glide.with(context).load(path).centerCrop().placeholder(R.drawable.ic_vector_image).into(icon);
                        break;
                    case 2:
                        Glide.with(context).load(path).centerCrop().placeholder(R.drawable.ic_vector_video).into(icon);
                        break;
                    case 3:
                        Glide.with(context).load(R.drawable.ic_vector_audio).into(icon);
                        break;
                    case 4:
                        Glide.with(context).load(R.drawable.ic_vector_word).into(icon);
                        break;
                    case 5:
                        Glide.with(context).load(R.drawable.ic_vector_ppt).into(icon);
                        break;
                    case 6:
                        Glide.with(context).load(R.drawable.ic_vector_pdf).into(icon);
                        break;
                    case 7:
                        Glide.with(context).load(R.drawable.ic_vector_excel).into(icon);
                        break;
                    case 8:
                        Glide.with(context).load(R.drawable.ic_vector_txt).into(icon);
                        break;
                    case 9:
                        Glide.with(context).load(R.drawable.ic_vector_code).into(icon);
                        break;
                    case 10:
                        Glide.with(context).load(R.drawable.ic_vector_archive).into(icon);
                        break;
                    case 11:
                        Glide.with(context).load(item)
                                .placeholder(R.drawable.ic_vector_apk).into(icon);
                        break;
                    default:
                        Glide.with(context).load(R.drawable.ic_vector_unknown).into(icon);
                        break;
                }
            }

            holder.name.setText(item.file.getName());
            holder.date.setText(DateTimeUtils.formatDateTimeDisplay(holder.date.getContext(), item.file.lastModified(), true));
            // The arrow shows only for folders, but selection mode hides it again just below.
            holder.arrow.setVisibility(item.isFile() ? View.GONE : View.VISIBLE);
            if (adapter.selectionMode) {
                holder.select.setVisibility(View.VISIBLE);
                holder.select.setImageResource(adapter.selectedItems.contains(item) ? R.drawable.ic_vector_selected : R.drawable.ic_vector_unselected_list);
                holder.arrow.setVisibility(View.GONE);
            }
            else {
                holder.select.setVisibility(View.GONE);
            }

            int type = item.type;
            if (type == 2) {
                holder.flag.setVisibility(View.VISIBLE);
                holder.flag.setImageResource(R.drawable.ic_vector_flag_video);
            }
            else {
                holder.flag.setVisibility(View.GONE);
            }

            // Files show their formatted size; folders show their child count instead and always
            // hide the video flag.
            if (item.isFile()) {
                holder.size.setText(SizeFormatter.formatSize(1, item.getSize()));
            }
            else {
                int count = item.itemCount;
                if (count == 0) {
                    // A zero count on either restricted path reads as unknown; every other folder
                    // shows the plural count, including zero.
                    if (item.path.equals(FileViewActivity.RESTRICTED_PATH_PRIMARY) || item.path.equals(FileViewActivity.RESTRICTED_PATH_SECONDARY)) {
                        holder.size.setText(R.string.unknown);
                    }
                    else {
                        holder.size.setText(holder.size.getContext().getResources().getQuantityString(R.plurals.items_count, count, count));
                    }
                }
                else {
                    holder.size.setText(holder.size.getContext().getResources().getQuantityString(R.plurals.items_count, count, count));
                }
                holder.flag.setVisibility(View.GONE);
            }

            // Listeners are recreated on every full bind and look up the position at click time,
            // so they still reach the right entry after rows shift.
            holder.itemView.setOnClickListener(new MixedClickListener(holder, 0));
            holder.itemView.setOnLongClickListener(new ListLongClickListener(holder));
        }
        else if (viewHolder instanceof GridViewHolder) {
            GridViewHolder holder = (GridViewHolder) viewHolder;

            FileListAdapter adapter = holder.adapter;
            if (adapter.items == null || adapter.items.isEmpty()) {
                return;
            }

            FileItem item = adapter.items.get(holder.getBindingAdapterPosition());
            // Grid cells hand icon and cover loading to FileIconUtils instead of the per-type
            // switch used for list rows.
            FileIconUtils.loadThumbnail(item, holder.icon, holder.cover);

            holder.name.setText(item.file.getName());
            // Alpha 90 of 255 keeps the name's background mostly transparent over the thumbnail.
            holder.name.getBackground().setAlpha(90);
            if (adapter.selectionMode) {
                holder.select.setVisibility(View.VISIBLE);
                holder.select.setImageResource(adapter.selectedItems.contains(item) ? R.drawable.ic_vector_selected : R.drawable.ic_vector_unselected_grid);
            } else {
                holder.select.setVisibility(View.GONE);
            }

            int type = item.type;
            if (type == 2) {
                holder.flag.setVisibility(View.VISIBLE);
                holder.flag.setImageResource(R.drawable.ic_vector_flag_video);
            } else {
                holder.flag.setVisibility(View.GONE);
            }

            // Grid cells use ActivityClickListener action 0 and list rows MixedClickListener
            // action 0; both forward the entry to listener.onItemClick.
            holder.itemView.setOnClickListener(new ActivityClickListener(holder, 0));
            holder.itemView.setOnLongClickListener(new GridLongClickListener(holder));
        }
    }

    public void toggleSelectionAt(int position) {
        // A negative position such as NO_POSITION is ignored. The set decides the direction: a
        // successful remove means the entry was checked and gets payload 3, otherwise it is added
        // and gets payload 2, and the listener is told only when the set changed.
        if (position < 0) return;
        FileItem item = items.get(position);
        if (selectedItems.remove(item)) {
            notifyItemChanged(position, 3);
            listener.onSelectionChanged();
        }
        else if (selectedItems.add(item)) {
            notifyItemChanged(position, 2);
            listener.onSelectionChanged();
        }
    }

    public void toggleSelection(FileItem item) {
        if (items == null) {
            return;
        }
        // Same toggle as toggleSelectionAt, but the row is found with indexOf, which compares by
        // FileItem.equals.
        int position = items.indexOf(item);
        if (selectedItems.remove(item)) {
            notifyItemChanged(position, 3);
            listener.onSelectionChanged();
        }
        else if (selectedItems.add(item)) {
            notifyItemChanged(position, 2);
            listener.onSelectionChanged();
        }
    }

    // 用于定义不同的视图
    public final class ListViewHolder extends RecyclerView.ViewHolder {

        // 所属的adapter，供点击监听器使用
        public final FileListAdapter adapter = FileListAdapter.this;

        public final ImageView icon;
        public final ImageView arrow;
        public final ImageView select;
        public final TextView name;
        public final TextView date;
        public final TextView size;
        public final ImageView flag;

        // 查找item布局中的控件
        public ListViewHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_icon);
            arrow = itemView.findViewById(R.id.iv_arrow);
            select = itemView.findViewById(R.id.iv_select);
            name = itemView.findViewById(R.id.tv_name);
            date = (TextView) itemView.findViewById(R.id.tv_date);
            size = (TextView) itemView.findViewById(R.id.tv_size);
            flag = itemView.findViewById(R.id.iv_flag);
        }
    }

    public final class GridViewHolder extends RecyclerView.ViewHolder {

        // 所属的adapter，供点击监听器使用
        public final FileListAdapter adapter = FileListAdapter.this;

        public final ImageView icon;
        public final ImageView cover;
        public final ImageView select;
        public final TextView name;
        public final ImageView flag;

        /**
         * The grid layout adds a cover view and has no arrow, date or size views, so payload code
         * touching those runs only for list holders.
         */
        public GridViewHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_icon);
            cover = itemView.findViewById(R.id.iv_cover);
            select = itemView.findViewById(R.id.iv_select);
            name = itemView.findViewById(R.id.tv_name);
            flag = itemView.findViewById(R.id.iv_flag);
        }
    }

    // 封装了一个DiffUtil使用类
    public static final class DiffCallback extends DiffUtil.Callback {

        /**
         * Holds the adapter's live items list, not a copy, so the diff must be calculated before
         * that list changes.
         */
        public final List<FileItem> oldItems;

        public final List<FileItem> newItems;

        public DiffCallback(List<FileItem> oldItems, List<FileItem> newItems) {
            this.oldItems = oldItems;
            this.newItems = newItems;
        }

        @Override
        public int getNewListSize() {
            return newItems == null ? 0 : newItems.size();
        }

        @Override
        public int getOldListSize() {
            return oldItems == null ? 0 : oldItems.size();
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            // Contents match when both are files with equal modification time and size, or both
            // are folders with equal modification time and child count; a file against a folder
            // never matches.
            FileItem oldItem = oldItems.get(oldItemPosition);
            FileItem newItem = newItems.get(newItemPosition);
            if (oldItem.isFile() != newItem.isFile()) {
                return false;
            }

            if (newItem.isFile()) {
                return oldItem.file.lastModified() == newItem.file.lastModified()
                        && oldItem.getSize() == newItem.getSize();
            }
            long oldLastModified = oldItem.file.lastModified();
            int oldCount = oldItem.itemCount;
            long newLastModified = newItem.file.lastModified();
            int newCount = newItem.itemCount;
            return oldLastModified == newLastModified
                    && oldCount == newCount;
        }

        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            // Identity is the path, the same value getItemId hashes.
            return oldItems.get(oldItemPosition).path.equals(newItems.get(newItemPosition).path);
        }
    }

    // 用于定义点击事件的接口
    public interface Listener {
        void onItemClick(FileItem item);
        /**
         * Long clicks also pass the adapter position, while plain clicks pass only the entry.
         */
        void onItemLongClick(FileItem item, int position);
        void onSelectionChanged();
    }

    public String getSectionTitle(int position, Context activity, int sortMode) {
        // Returns null with no items, an out-of-range position or an unlisted sort mode.
        if (items == null || items.isEmpty() || position >= items.size()) return null;
        FileItem item = items.get(position);
        switch (sortMode) {
            // Name sorts group by the upper-cased first character, e.g. photo.jpg falls under P.
            case 1:
            case 2:
                return String.valueOf(item.file.getName().charAt(0)).toUpperCase();
            case 3:
            case 4:
                // Every branch of this switch returns, so modes 3 and 4 never fall into the date
                // modes; an unlisted type gets the year-and-month label.
                switch (item.type) {
                    case 0:
                        return activity.getString(R.string.folder);
                    case 1:
                        return activity.getString(R.string.image);
                    case 2:
                        return activity.getString(R.string.video);
                    case 3:
                        return activity.getString(R.string.audio);
                    case 4:
                        return activity.getString(R.string.word);
                    case 5:
                        return activity.getString(R.string.ppt);
                    case 6:
                        return activity.getString(R.string.pdf);
                    case 7:
                        return activity.getString(R.string.excel);
                    case 8:
                        return activity.getString(R.string.txt);
                    case 9:
                        return activity.getString(R.string.code);
                    case 10:
                        return activity.getString(R.string.archives);
                    case 11:
                        return activity.getString(R.string.apk);
                    case 12:
                        return activity.getString(R.string.other);
                    default:
                        return DateUtils.formatDateTime(activity, item.file.lastModified(), DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_NO_MONTH_DAY);
                }
            case 5:
            case 6:
                // Date sorts group by year and month, since FORMAT_NO_MONTH_DAY drops the day.
                return DateUtils.formatDateTime(activity, item.file.lastModified(), DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_NO_MONTH_DAY);

            case 7:
            case 8:
                if (item.isFile()) {
                    // Anything under 1024 bytes, empty files included, lands in the first bucket.
                    if (item.getSize() == 0L || item.getSize() < 1024L) {
                        return "0 - 1024 B";
                    }

                    // The exponent is the largest power of 1024 not above the size and indexes
                    // KMGTPE starting at K. For 5000 bytes: log 5000 / log 1024 is about 1.23, so
                    // exponent 1, unit K, value 4, and k1 0 gives 0 to 100 K. For 1572864 bytes:
                    // exponent 2, unit M, value 1, giving 0 to 10 M.
                    int exponent = (int) (Math.log(item.getSize()) / Math.log(1024));
                    String unit = "" + ("KMGTPE").charAt(exponent - 1);
                    int value = (int) (item.getSize() / Math.pow(1024, exponent));
                    switch (unit) {
                        case "K":
                            // Kilobyte buckets are 100 wide, megabyte buckets 10 wide and larger
                            // units 1 wide.
                            int k1 = value / 100;
                            return activity.getString(R.string.storage_scope, k1 * 100, (k1 + 1) * 100, unit);

                        case "M":
                            int k2 = value / 10;
                            return activity.getString(R.string.storage_scope, k2 * 10, (k2 + 1) * 10, unit);

                        default:
                            return activity.getString(R.string.storage_scope, value, value + 1, unit);
                    }
                } else {
                    // Folders group by child count in tens: 23 children gives k 2, so 20 to 30.
                    int k = item.itemCount / 10;
                    return activity.getString(R.string.size_scope, k * 10, (k + 1) * 10);
                }
        }
        return null;
    }
}
