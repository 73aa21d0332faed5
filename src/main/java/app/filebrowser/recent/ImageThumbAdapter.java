/*
 * A RecyclerView adapter that shows image thumbnails. It loads each FileItem path with Glide,
 * rotates the thumbnail by a per-position angle and shows a highlight on the item whose path
 * equals selectedId. The two DiffUtil callbacks compare snapshots of either the selection or the
 * rotations. They emit payload bits (1 for selection, 2 for rotation) that the partial bind ORs
 * together, so only the changed parts of a row are redrawn. Stable ids come from the hash of each
 * path, so rows keep their identity across list changes.
 */
package app.filebrowser.recent;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DiffUtil;

import browser.web.file.ora.R;


import model.FileItem;
import app.core3.Logger2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import com.bumptech.glide.Glide;
import android.view.LayoutInflater;

public final class ImageThumbAdapter extends RecyclerView.Adapter<ImageThumbAdapter.ThumbViewHolder> {
    public static final Logger2 LOG = Logger2.getLogger(ImageThumbAdapter.class);


    public interface SelectionListener {
    }

    public final ArrayList<FileItem> items = new ArrayList<>();
    /**
     * Rotation in degrees, keyed by adapter position rather than by file; positions with no entry
     * are drawn at 0.
     */
    public final HashMap<Integer, Integer> rotations = new HashMap<>();
    public SelectionListener listener;
    /**
     * Path of the highlighted item, compared with FileItem.path both when binding and when
     * diffing.
     */
    public String selectedId = "";


    public final Context context;

    public ImageThumbAdapter(Context context) {
        this.context = context;
        // Stable ids need getItemId to return the same value for the same file, which the path
        // hash below provides.
        setHasStableIds(true);
    }

    public int getRotation(int position) {
        // getOrDefault covers a missing key, and the null check covers a key explicitly mapped to
        // null; both return 0.
        Integer rotation = rotations.getOrDefault(position, 0);
        return rotation != null ? rotation : 0;
    }

    @Override
    public ThumbViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_image_examine_thumb, parent, false);
        return new ThumbViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ThumbViewHolder holder, int position) {
        // Any exception while binding, such as a position beyond items, is logged, and the rest of
        // the bind is skipped.
        try {
            FileItem item = items.get(position);

            Glide.with(context).load(item.path).dontAnimate()
                    .placeholder(R.drawable.ic_vector_default_placeholder)
                    .into(holder.thumbView);
            // The rotation is reset explicitly because holders are recycled, and a reused view
            // would otherwise keep the previous row's angle.
            Integer rotation = rotations.get(position);
            if (rotation != null) {
                holder.thumbView.setRotation(rotation);
            } else {
                holder.thumbView.setRotation(0);
            }
            // A new listener is made on each bind so that it captures this row's current position.
            holder.itemView.setOnClickListener(new CastImageClickListener(this, item, position));
            holder.highlightView.setVisibility(
                    Objects.equals(selectedId, item.path) ? View.VISIBLE : View.GONE);
        } catch (Exception e) {
            LOG.logError(null, e);
        }
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(ThumbViewHolder holder, int position, List<Object> payloads) {
        // An empty payload list means a full rebind; otherwise only the parts named by the payload
        // bits are updated.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            try {
                FileItem item = items.get(position);
                int flag = 0;
                // Payloads from several diffs can arrive together, and ORing them merges the bits,
                // so [1, 2] gives 3 and both the highlight and the rotation are refreshed. A
                // payload that is not an Integer throws and is logged by the catch below.
                for (Object o : payloads) {
                    flag |= ((Integer) o);
                }
                if ((flag & 1) != 0) {
                    holder.highlightView.setVisibility(
                            Objects.equals(selectedId, item.path) ? View.VISIBLE : View.GONE);
                }
                if ((flag & 2) != 0) {
                    Integer r = rotations.get(position);
                    holder.thumbView.setRotation(r != null ? r : 0);
                }
            } catch (Exception e) {
                LOG.logError(null, e);
            }
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is the hash of the path. A null entry falls back to the superclass id, and a
        // failure such as an out-of-range position returns the position itself.
        try {
            FileItem item = items.get(position);
            if (item != null) {
                return item.path.hashCode();
            } else {
                return super.getItemId(position);
            }
        } catch (Exception e) {
            return position;
        }
    }

    public static final class ThumbViewHolder extends RecyclerView.ViewHolder {
        public final ImageView thumbView;
        public final View highlightView;

        public ThumbViewHolder(View itemView) {
            super(itemView);
            thumbView = (ImageView) itemView.findViewById(R.id.iv_content);
            highlightView = itemView.findViewById(R.id.rl_highlight_fg);
        }
    }

    /**
     * Diffs two item lists and their selected paths, reporting only changes in highlight state.
     */
    public static final class ItemDiffCallback extends DiffUtil.Callback {
        public final ArrayList<FileItem> oldItems;
        public final ArrayList<FileItem> newItems;
        public final String oldSelectedId;
        public final String newSelectedId;

        public ItemDiffCallback(ArrayList<FileItem> oldItems, ArrayList<FileItem> newItems,
                                String oldSelectedId, String newSelectedId) {
            // The lists are copied so that later edits to the adapter's list cannot change the
            // data while DiffUtil is still reading it.
            this.oldItems = new ArrayList<>(oldItems);
            this.newItems = new ArrayList<>(newItems);
            this.oldSelectedId = oldSelectedId;
            this.newSelectedId = newSelectedId;
        }

        @Override
        public int getOldListSize() {
            return oldItems.size();
        }

        @Override
        public int getNewListSize() {
            return newItems.size();
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            // Contents count as equal unless the item gained or lost the highlight. For example,
            // if the selection moves from path a to path b, rows a and b differ and every other
            // row stays the same. A null path throws and is treated as unchanged.
            FileItem oldItem = oldItems.get(oldItemPosition);
            FileItem newItem = newItems.get(newItemPosition);
            try {
                boolean oldSelected = oldItem.path.equals(oldSelectedId);
                boolean newSelected = newItem.path.equals(newSelectedId);
                return oldSelected == newSelected;
            } catch (Exception e) {
                return true;
            }
        }

        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            try {
                // Identity is decided by FileItem.equals, and any failure is reported as a
                // different item.
                return oldItems.get(oldItemPosition).equals(newItems.get(newItemPosition));
            } catch (Exception e) {
                LOG.logError(null, e);
                return false;
            }
        }

        @Override
        public Object getChangePayload(int oldItemPosition, int newItemPosition) {
            try {
                FileItem oldItem = oldItems.get(oldItemPosition);
                FileItem newItem = newItems.get(newItemPosition);
                boolean oldSelected = oldItem.path.equals(oldSelectedId);
                boolean newSelected = newItem.path.equals(newSelectedId);
                // Returns bit 1, the selection bit that the partial bind checks. A null payload
                // makes RecyclerView do a full bind instead.
                return oldSelected != newSelected ? 1 : null;
            } catch (Exception e) {
                LOG.logError(null, e);
                return null;
            }
        }
    }

    /**
     * Diffs two rotation maps over a list of fixed size, where every position is matched with
     * itself. As a result, the only updates produced are changes at positions whose angle differs.
     */
    public static final class RotationDiffCallback extends DiffUtil.Callback {
        public final HashMap<Integer, Integer> oldRotations;
        public final HashMap<Integer, Integer> newRotations;
        public final int size;

        public RotationDiffCallback(HashMap<Integer, Integer> oldRotations,
                                    HashMap<Integer, Integer> newRotations, int size) {
            // Copies are taken so that later changes to the adapter's rotations map do not affect
            // a diff in progress.
            this.oldRotations = new HashMap<>(oldRotations);
            this.newRotations = new HashMap<>(newRotations);
            this.size = size;
        }

        @Override
        public int getOldListSize() {
            return size;
        }

        @Override
        public int getNewListSize() {
            return size;
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            Integer o = oldRotations.get(oldItemPosition);
            Integer n = newRotations.get(newItemPosition);
            // Contents are the same when both angles exist and are equal, or when both are absent.
            // Old {3: 90} against new {3: 180} marks position 3 as changed.
            if (o != null && n != null) {
                return o.equals(n);
            } else {
                return o == null && n == null;
            }
        }

        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            // With equal sizes and every pair treated as the same item, DiffUtil reports no
            // inserts, removals or moves.
            return true;
        }

        @Override
        public Object getChangePayload(int oldItemPosition, int newItemPosition) {
            Integer o = oldRotations.get(oldItemPosition);
            Integer n = newRotations.get(newItemPosition);
            if (o == null && n == null) {
                return null;
            }
            // Any difference, including one side missing, gives bit 2, which is the rotation bit
            // read by the partial bind. For example, old 90 against new absent yields 2.
            int flag = o != null && n != null && o.equals(n) ? 0 : 2;
            return flag != 0 ? flag : null;
        }
    }
}
