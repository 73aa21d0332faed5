/*
 * Adapter for the album picker list. Row 0 is an extra entry summarizing every album, and each
 * later row shows one album with its name, image count and cover thumbnail, loaded through Glide.
 * Album rows get an AlbumClickListener tied to this adapter, so a tap can reach the listener set
 * on it; the summary row gets a different click handler.
 */
package jalrivia.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.gallery.Album;
import app.gallery.ImageModel;

import browser.web.file.ora.R;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;
import android.view.LayoutInflater;

public final class AlbumListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final ArrayList<Album> items;
    public final ImageModel recentItem;
    /**
     * Sum of all album counts, computed once in the constructor; for albums counting 3 and 4 it is
     * 7. Later changes to items don't update it.
     */
    public int totalCount = 0;
    public AlbumSelectListener listener;

    public interface AlbumSelectListener {
    }

    public AlbumListAdapter(List<Album> albums, ImageModel recentItem) {
        // Copies the given albums, so later changes to the caller's list don't shift rows.
        this.items = new ArrayList<>();
        items.addAll(albums);
        this.recentItem = recentItem;

        for (Album album : albums) {
            totalCount += album.count;
        }
    }

    @Override
    public final int getItemCount() {
        // The first row is the "recently" entry covering all albums.
        return items.size() + 1;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AlbumViewHolder hd = (AlbumViewHolder) holder;
        final Album album;

        // Positions are offset by one for the summary row: with two albums there are three rows,
        // and position 2 reads items.get(1).
        if (position == 0) {
            hd.nameView.setText(hd.nameView.getResources().getText(R.string.recently));
            hd.countView.setText(String.format(java.util.Locale.US, "%d", totalCount));
            // The summary row's thumbnail comes from recentItem, so recentItem must be non-null
            // whenever row 0 is bound.
            com.bumptech.glide.RequestBuilder<android.graphics.drawable.Drawable> m = Glide
                    .with(hd.thumbnail.getContext())
                    .load(recentItem.uri);
            m.into(hd.thumbnail);
            hd.itemView.setOnClickListener(new com.applovin.impl.mediation.debugger.ui.testmode.c_2(this, 8));
        } else {
            album = items.get(position - 1);
            hd.nameView.setText(album.name);
            hd.countView.setText(String.format(java.util.Locale.US, "%d", album.count));
            com.bumptech.glide.RequestBuilder<android.graphics.drawable.Drawable> m2 = Glide
                    .with(hd.thumbnail.getContext())
                    .load(album.cover.uri);
            m2.into(hd.thumbnail);
            // A new listener is made on each bind and captures the album now at this position, so
            // a recycled holder never keeps an earlier album.
            hd.itemView.setOnClickListener(new AlbumClickListener(this, album));
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup p0, int p1) {
        return new AlbumViewHolder(LayoutInflater.from(p0.getContext()).inflate(R.layout.list_item_photo_compress_album, p0, false));
    }

    public static final class AlbumViewHolder extends RecyclerView.ViewHolder {
        public final ImageView thumbnail;
        public final TextView nameView;
        public final TextView countView;

        public AlbumViewHolder(View view) {
            super(view);
            thumbnail = view.findViewById(R.id.iv_album);

            nameView = view.findViewById(R.id.tv_name_album);
            countView = view.findViewById(R.id.tv_count_item_album);
        }
    }
}
