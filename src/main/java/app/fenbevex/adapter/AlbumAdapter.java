/*
 * Binds a list of Album objects to RecyclerView rows. Each row shows a cover loaded with Glide,
 * the month title, a processed-of-total label, a two-layer progress bar and a completed mark.
 * onCreateViewHolder inflates the row layout, and AlbumViewHolder looks up its child views once.
 * onBindViewHolder then fills those views from the album at that position and picks a click
 * listener by whether the album is completed. AlbumDiffCallback compares an old and a new album
 * list for DiffUtil, matching rows by date and treating them as unchanged when all three counts
 * agree.
 */
package app.fenbevex.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DiffUtil;

import app.browser.web.NavigationOrCleanClickListener;
import app.browser.web.NavigationOrRecycleClickListener;

import browser.web.file.ora.R;


import compat.ColorResolver;
import app.completed.model.Album;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import ora.lib.fenbevex.ui.view.DualProgressIndicator;
import com.bumptech.glide.Glide;
import android.view.LayoutInflater;

public final class AlbumAdapter extends RecyclerView.Adapter {
    public final AlbumListener listener;
    /**
     * Backing list read by getItemCount and onBindViewHolder; its elements are cast to Album when
     * bound.
     */
    public final ArrayList items = new ArrayList();

    public interface AlbumListener {
    }

    /**
     * Tells DiffUtil how two album lists differ; the size methods treat a null list as empty.
     */
    public static final class AlbumDiffCallback extends DiffUtil.Callback {
        public final List<Album> newItems;
        public final List<Album> oldItems;

        public AlbumDiffCallback(ArrayList oldList, List newList) {
            this.oldItems = oldList;
            this.newItems = newList;
        }

        @Override
        public final boolean areItemsTheSame(int oldPosition, int newPosition) {
            // Two rows count as the same album when their getDate values compare equal with ==.
            return this.newItems.get(newPosition).getDate() == this.oldItems.get(oldPosition).getDate();
        }

        @Override
        public final boolean areContentsTheSame(int oldPosition, int newPosition) {
            Album album = this.newItems.get(newPosition);
            Album album2 = this.oldItems.get(oldPosition);
            // Only the total, processed and marked counts are compared, so a change to the cover
            // or month alone is not reported as a content change.
            return album.getTotalCount() == album2.getTotalCount() && album.getProcessedCount() == album2.getProcessedCount() && album.getMarkedCount() == album2.getMarkedCount();
        }

        @Override
        public final int getNewListSize() {
            List<Album> list = this.newItems;
            return list == null ? 0 : list.size();
        }

        @Override
        public final int getOldListSize() {
            List<Album> list = this.oldItems;
            return list == null ? 0 : list.size();
        }
    }

    public static final class AlbumViewHolder extends RecyclerView.ViewHolder {
        public final ImageView completedIcon;
        public final View completedView;
        public final ImageView cover;
        public final TextView dateText;
        public final DualProgressIndicator progressIndicator;
        public final TextView progressText;

        /**
         * Looks up each child view once, so later binds do not search the layout again.
         */
        public AlbumViewHolder(View view) {
            super(view);
            this.cover = (ImageView) view.findViewById(R.id.iv_cover);
            this.dateText = (TextView) view.findViewById(R.id.tv_date);
            this.progressText = (TextView) view.findViewById(R.id.tv_progress);
            this.progressIndicator = (DualProgressIndicator) view.findViewById(R.id.lp_progress);
            this.completedIcon = (ImageView) view.findViewById(R.id.iv_completed);
            this.completedView = view.findViewById(R.id.v_completed);
        }
    }

    public AlbumAdapter(AlbumListener albumListener) {
        this.listener = albumListener;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AlbumViewHolder albumViewHolder = (AlbumViewHolder) holder;
        Context context = albumViewHolder.itemView.getContext();
        Album album = (Album) this.items.get(position);
        // A missing or failing cover falls back to the generic image drawable.
        Glide.with(context).load(album.getCover()).error(R.drawable.ic_vector_doc_image).into(albumViewHolder.cover);
        int photoCount = album.getTotalCount();
        int processedCount = album.getProcessedCount();
        int cleanedCount = album.getMarkedCount();
        String title = album.month;
        TextView dateText = albumViewHolder.dateText;
        dateText.setText(title);
        Locale locale = Locale.getDefault();
        TextView progressText = albumViewHolder.progressText;
        // getQuantityString picks the plural form by photoCount. The label is the processed count,
        // a slash and that plural text, for example 12 followed by the form for 40.
        progressText.setText(String.format(locale, "%d/%s", new Object[]{Integer.valueOf(processedCount), context.getResources().getQuantityString(R.plurals.photos_count, photoCount, new Object[]{Integer.valueOf(photoCount)})}));
        DualProgressIndicator progressIndicator = albumViewHolder.progressIndicator;
        // The scale is 103 so that the +3 offset below still fits at 100 percent.
        progressIndicator.setMax(100 + 3);
        // The percentage is truncated, then offset by 3, while a zero count stays at 0. For
        // example, 5 marked of 20 gives 25 + 3 = 28 of 103, and 20 of 20 gives 103, a full bar.
        progressIndicator.setProgress(cleanedCount == 0 ? 0 : (int) ((((float) cleanedCount) * 100.0f) / ((float) photoCount)) + 3);
        // Processed photos use the same scale and are drawn as the secondary layer; for example,
        // 12 of 40 gives 30 + 3 = 33.
        progressIndicator.setSecondaryProgress(processedCount == 0 ? 0 : (int) ((((float) processedCount) * 100.0f) / ((float) photoCount)) + 3);
        ImageView completedIcon = albumViewHolder.completedIcon;
        View completedView = albumViewHolder.completedView;
        if (album.isCompleted()) {
            completedIcon.setVisibility(View.VISIBLE);
            completedView.setVisibility(View.VISIBLE);
            dateText.setTextColor(ColorResolver.getColor(context, R.color.text_sub));
            // Strike through the title of a finished album
            dateText.setPaintFlags(dateText.getPaintFlags() | 16);
            // Completed albums get NavigationOrCleanClickListener, built with 1, this adapter and
            // the album.
            albumViewHolder.itemView.setOnClickListener(new NavigationOrCleanClickListener(1, this, album));
        } else {
            // Both branches set visibility, color and paint flags, because a recycled holder keeps
            // whatever the previous bind set.
            completedIcon.setVisibility(View.GONE);
            completedView.setVisibility(View.GONE);
            dateText.setTextColor(ColorResolver.getColor(context, R.color.text_main));
            // -17 has every bit set except 16, so this clears only the strike-through a previous
            // completed album may have left.
            dateText.setPaintFlags(dateText.getPaintFlags() & -17);
            albumViewHolder.itemView.setOnClickListener(new NavigationOrRecycleClickListener(1, this, album));
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new AlbumViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_swipe_clean_album, viewGroup, false));
    }
}
