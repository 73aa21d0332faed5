package recyclebin;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import app.device.SizeFormatter;
import browser.web.file.ora.R;
import ora.lib.common.ui.view.ImageCheckBox;
import photomodel.PhotoItem;
import photomodel.SimilarPhotoGroup;
import photoview.PhotoInfo;

/**
 * The similar photo groups: a header row per group, then its photos in a grid. The best photo of a
 * group wears a star; the boxes select photos for cleaning (the group's selectedPhotos).
 */
public final class PhotoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int TYPE_GROUP = 1;
    public static final int TYPE_PHOTO = 2;

    public boolean loading = false;
    public SelectionListener selectionListener;
    public List<SimilarPhotoGroup> groups = new ArrayList<>();
    /** Group header rows (SimilarPhotoGroup) and photo rows (int[]{group, photo}). */
    public final ArrayList<Object> rows = new ArrayList<>();

    public void setItems(List groups) {
        this.groups = groups == null ? new ArrayList<>() : (List<SimilarPhotoGroup>) groups;
        prepareItems();
    }

    public void prepareItems() {
        rows.clear();
        for (int g = 0; g < groups.size(); g++) {
            rows.add(groups.get(g));
            for (int p = 0; p < groups.get(g).photos.size(); p++) {
                rows.add(new int[]{g, p});
            }
        }
    }

    public HashSet<PhotoItem> getSelectedPhotos() {
        HashSet<PhotoItem> selected = new HashSet<>();
        for (SimilarPhotoGroup group : groups) {
            selected.addAll(group.selectedPhotos);
        }
        return selected;
    }

    /** Keep best: every photo but the best of its group is selected; off: nothing is. */
    public void selectAllButBest(boolean keepBest) {
        for (SimilarPhotoGroup group : groups) {
            group.selectedPhotos.clear();
            if (keepBest) {
                PhotoItem best = bestPhoto(group);
                for (PhotoItem photo : group.photos) {
                    if (photo != best) {
                        group.selectedPhotos.add(photo);
                    }
                }
            }
        }
        notifyDataSetChanged();
        if (selectionListener != null) {
            selectionListener.onSelectionChanged();
        }
    }

    /** The most pixels, then the biggest file, then the newest. */
    public static PhotoItem bestPhoto(SimilarPhotoGroup group) {
        PhotoItem best = null;
        for (PhotoItem photo : group.photos) {
            if (best == null) {
                best = photo;
                continue;
            }
            long pixels = (long) photo.width * photo.height;
            long bestPixels = (long) best.width * best.height;
            if (pixels > bestPixels || pixels == bestPixels && (photo.size > best.size
                    || photo.size == best.size && photo.dateTaken > best.dateTaken)) {
                best = photo;
            }
        }
        return best;
    }

    /** The photo viewer's details for a photo. */
    public static PhotoInfo photoInfo(PhotoItem photo) {
        return new PhotoInfo() {
            @Override
            public long getDateAdded() {
                return photo.dateTaken;
            }

            @Override
            public int getHeight() {
                return photo.height;
            }

            @Override
            public String getPath() {
                return photo.file.getAbsolutePath();
            }

            @Override
            public long getSize() {
                return photo.size;
            }

            @Override
            public String getTitle() {
                return photo.file.getName();
            }

            @Override
            public int getWidth() {
                return photo.width;
            }
        };
    }

    @Override
    public int getItemCount() {
        return loading ? 0 : rows.size();
    }

    @Override
    public int getItemViewType(int position) {
        return rows.get(position) instanceof SimilarPhotoGroup ? TYPE_GROUP : TYPE_PHOTO;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_GROUP) {
            return new GroupViewHolder(inflater.inflate(R.layout.list_item_similar_photo_group, parent, false));
        }
        return new PhotoViewHolder(inflater.inflate(R.layout.grid_item_similar_photo, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object row = rows.get(position);
        if (holder instanceof GroupViewHolder) {
            SimilarPhotoGroup group = (SimilarPhotoGroup) row;
            long size = 0;
            for (PhotoItem photo : group.photos) {
                size += photo.size;
            }
            ((GroupViewHolder) holder).titleView.setText(group.photos.size() + " / " + SizeFormatter.format(1, size));
            return;
        }
        int[] index = (int[]) row;
        SimilarPhotoGroup group = groups.get(index[0]);
        PhotoItem photo = group.photos.get(index[1]);
        PhotoViewHolder photoHolder = (PhotoViewHolder) holder;
        Glide.with(photoHolder.imageView.getContext()).load(new File(photo.file.getAbsolutePath())).into(photoHolder.imageView);
        photoHolder.bestView.setVisibility(photo == bestPhoto(group) ? View.VISIBLE : View.GONE);
        photoHolder.checkBox.setChecked(group.selectedPhotos.contains(photo));
        photoHolder.checkBox.setOnClickListener(v -> {
            if (!group.selectedPhotos.remove(photo)) {
                group.selectedPhotos.add(photo);
            }
            // The mark is an image: it shows the new state only when set.
            photoHolder.checkBox.setChecked(group.selectedPhotos.contains(photo));
            if (selectionListener != null) {
                selectionListener.onSelectionChanged();
            }
        });
        photoHolder.itemView.setOnClickListener(v -> {
            if (selectionListener != null) {
                selectionListener.onPhotoClicked(group, index[1]);
            }
        });
    }

    public interface SelectionListener {
        void onSelectionChanged();

        /** Opens the photo viewer on the group's photo. */
        void onPhotoClicked(SimilarPhotoGroup group, int photoIndex);
    }

    public static final class GroupViewHolder extends RecyclerView.ViewHolder {
        public final TextView titleView;

        public GroupViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_title);
        }
    }

    public static final class PhotoViewHolder extends RecyclerView.ViewHolder {
        public final ImageView imageView;
        public final ImageView bestView;
        public final ImageCheckBox checkBox;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv_photo);
            bestView = itemView.findViewById(R.id.iv_best);
            checkBox = itemView.findViewById(R.id.cb_select);
        }
    }
}
