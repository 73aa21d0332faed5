/*
 * Adapter for a strip of image previews. Each row is a single ImageView that Glide fills from the
 * image's uri, and each tap goes through a click listener built with this adapter and the position
 * bound to that row.
 */
package jalrivia.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.gallery.ImageModel;
import app.ui.listener.StoragePermissionClickListener;

import browser.web.file.ora.R;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import android.view.LayoutInflater;

public final class PreviewScrollerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public PreviewSelectListener listener;

    /**
     * Callers fill this list directly; the adapter sends no change notification of its own when
     * the list changes.
     */
    public final ArrayList<ImageModel> items = new ArrayList<>();

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PreviewViewHolder vh = (PreviewViewHolder) holder;
        ImageModel image = items.get(position);
        Glide
                .with(vh.imageView.getContext())
                .load(image.uri)
                .into(vh.imageView);

        // The position is captured at bind time, so the listener keeps it until the row is bound
        // again.
        vh.imageView.setOnClickListener(new StoragePermissionClickListener(this, position, 1));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_scroller_view, parent, false);
        return new PreviewViewHolder(view);
    }

    public interface PreviewSelectListener {
    }

    public static final class PreviewViewHolder extends RecyclerView.ViewHolder {
        public final ImageView imageView;

        public PreviewViewHolder(View p0) {
            super(p0);
            // The inflated layout's root must itself be an ImageView, or this cast throws
            // ClassCastException.
            imageView = (ImageView) p0;
        }
    }
}
