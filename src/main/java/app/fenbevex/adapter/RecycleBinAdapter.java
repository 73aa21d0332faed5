/*
 * Shows recycle-bin items as a grid of photos, each loaded with Glide from the item path. Every
 * bind gives the keep button an ItemDeleteClickListener and the whole cell an ItemClickListener,
 * both tied to this adapter and holder. Those listeners reach back into items and listener.
 * getItemCount and getTotalSize treat a null items list as empty.
 */
package app.fenbevex.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import browser.web.file.ora.R;


import app.completed.model.CleanItem;
import ora.lib.fenbevex.ui.activity.FenbeVexRecycleBinActivity;
import screenshot.list.LongKeyExtractor;

import java.util.Collections;
import java.util.List;
import com.bumptech.glide.Glide;
import android.view.LayoutInflater;

public final class RecycleBinAdapter extends RecyclerView.Adapter {
    public final RecycleBinListener listener;
    public final List<CleanItem> items;

    public interface RecycleBinListener {
    }

    public static final class RecycleBinViewHolder extends RecyclerView.ViewHolder {
        public final ImageView photo;
        public final ImageView keep;

        public RecycleBinViewHolder(View view) {
            super(view);
            this.photo = (ImageView) view.findViewById(R.id.iv_photo);
            this.keep = (ImageView) view.findViewById(R.id.iv_keep);
        }
    }

    /**
     * Collections.reverse reorders the caller's list in place, and this adapter keeps that same
     * list object. The caller therefore sees the reversed order and any later removals made
     * through items.
     */
    public RecycleBinAdapter(List list, FenbeVexRecycleBinActivity.RecycleBinListenerImpl recycleBinListenerImpl) {
        // Newest items are shown first
        Collections.reverse(list);
        this.items = list;
        this.listener = recycleBinListenerImpl;
    }

    public final long getTotalSize() {
        List<CleanItem> list = this.items;
        if (list == null || list.isEmpty()) {
            return 0;
        }
        // Sums the long value that LongKeyExtractor(1) takes from each item; an empty list returns
        // 0 before any stream is built.
        return list.stream().mapToLong(new LongKeyExtractor(1)).sum();
    }

    @Override
    public final int getItemCount() {
        List<CleanItem> list = this.items;
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RecycleBinViewHolder viewHolder = (RecycleBinViewHolder) holder;
        CleanItem item = this.items.get(position);
        Glide.with(viewHolder.itemView.getContext()).load(item.path).error(R.drawable.ic_vector_doc_image).into(viewHolder.photo);
        // New listeners are made on every bind, so they hold the item now at this position, not
        // one from an earlier bind of the recycled holder.
        ItemDeleteClickListener clickListener = new ItemDeleteClickListener(this, viewHolder, item);
        viewHolder.keep.setOnClickListener(clickListener);
        viewHolder.itemView.setOnClickListener(new ItemClickListener(this, viewHolder, item));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new RecycleBinViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.grid_item_swipe_clean_recycle_bin, viewGroup, false));
    }
}
