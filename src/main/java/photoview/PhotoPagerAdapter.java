/*
 * Feeds the pager one page per photo, reading the count and images through the fragment's provider
 * at call time, so that provider must be set before the pager queries the adapter. Each page
 * inflates the page layout into a PhotoViewHolder built on the fragment.
 */
package photoview;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import browser.web.file.ora.R;
import android.view.LayoutInflater;

public final class PhotoPagerAdapter extends RecyclerView.Adapter {
    public final PhotoViewFragment fragment;

    public PhotoPagerAdapter(PhotoViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final int getItemCount() {
        return fragment.provider.getCount();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns a PhotoViewHolder.
        PhotoViewFragment.PhotoViewHolder viewHolder = (PhotoViewFragment.PhotoViewHolder) holder;
        fragment.provider.bindPhoto(viewHolder.photoView, position);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.page_photo_view, parent, false);
        PhotoViewFragment fragment = this.fragment;
        return fragment.new PhotoViewHolder(view);
    }
}
