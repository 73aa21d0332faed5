/*
 * A pager adapter whose item count and page content come from the owning PhotoViewFragment's
 * photoSource. That field must be set before the pager queries it. Each page inflates
 * page_photo_view and binds its PhotoView to the photo at that position.
 */
package cast.photo;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import browser.web.file.ora.R;
import android.view.LayoutInflater;

public final class PhotoPagerAdapter extends RecyclerView.Adapter {

  public final PhotoViewFragment fragment;

  public PhotoPagerAdapter(PhotoViewFragment photoViewFragment) {
    this.fragment = photoViewFragment;
  }

  @Override
  public final int getItemCount() {
    return this.fragment.photoSource.getCount();
  }

  @Override
  public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    this.fragment.photoSource.bindPhoto(((PhotoViewFragment.PhotoViewHolder) holder).photoView, position);
  }

  @Override
  public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
    // PhotoViewHolder is an inner class, so each holder is created through the fragment instance.
    return this.fragment.new PhotoViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.page_photo_view, viewGroup, false));
  }
}
