package app.browser.suggest;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.ObjectKey;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.browser.core.FavIconLoader;
import app.browser.core.TabFiles;
import app.browser.model.MediaFile;
import browser.web.file.ora.R;

/**
 * Grid of the open tabs: title, site icon and the last saved thumbnail of each; the current tab
 * is marked as selected. A tap opens the tab, the close button closes it.
 */
public final class TabsAdapter extends RecyclerView.Adapter<TabsAdapter.TabViewHolder> {
    public final Context context;
    public final ArrayList<MediaFile> items = new ArrayList<>();
    /** Id of the current tab. */
    public long selectedId;
    public Listener listener;

    public interface Listener {
        void onCloseTab(MediaFile tab);

        /** location: the tab card's position on screen, where the open animation starts. */
        void onTabClick(MediaFile tab, int[] location);
    }

    public TabsAdapter(Context context) {
        this.context = context;
    }

    public final void setData(long selectedId, List tabs) {
        this.selectedId = selectedId;
        items.clear();
        items.addAll(tabs);
        notifyDataSetChanged();
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final TabViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TabViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.grid_item_browser_tab, parent, false));
    }

    @Override
    public final void onBindViewHolder(TabViewHolder holder, int position) {
        MediaFile tab = items.get(position);
        holder.titleView.setText(tab.getTitle(context));
        FavIconLoader.showFavIcon(R.drawable.ic_vector_browser_fav_default_dark, holder.favIconView, tab.url);
        holder.itemView.setSelected(tab.id == selectedId);
        // Incognito thumbnails are kept in their own folder.
        File thumbnail = tab.incognito
                ? new File(new File(new File(context.getExternalFilesDir(null), "secure_browser"), "incognito_tab_thumbnail"), "tab_" + tab.id)
                : TabFiles.getThumbnailFile(tab.id, context);
        // The file is rewritten under the same name, so its time keys the cache.
        // The listener starts the screen's collapse animation once the current tab's thumbnail is in.
        Glide.with(context).load(thumbnail).signature(new ObjectKey(thumbnail.lastModified()))
                .listener(new ImageLoadListener(tab, holder, this)).into(holder.thumbnailView);
        holder.closeView.setOnClickListener(new ActionClickListener(this, tab));
        holder.itemView.setOnClickListener(new PopupMenuClickListener(tab, holder, this));
    }

    public final class TabViewHolder extends RecyclerView.ViewHolder {
        public final TextView titleView;
        public final ImageView favIconView;
        public final ImageView thumbnailView;
        public final ImageView closeView;
        /** The view whose screen position the open animation starts from. */
        public final View menuView;

        public TabViewHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.tv_title);
            favIconView = view.findViewById(R.id.iv_fav_icon);
            thumbnailView = view.findViewById(R.id.iv_thumbnail);
            closeView = view.findViewById(R.id.iv_close);
            menuView = thumbnailView;
        }
    }
}
