/*
 * Supplies the pages of the cast image screen's photo pager. The item count and photo loading both
 * come from the activity's screenshot helper. Each page's rotation is copied from the thumbnail
 * adapter at the same position. Views are inflated from the photo page layout and wrapped in the
 * activity's PhotoViewHolder.
 */
package ora.browser.filebrowser.ui.activity;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import browser.web.file.ora.R;
import android.view.LayoutInflater;

public final class CastImageAdapter extends RecyclerView.Adapter {
    public final CastImageActivity activity;

    public CastImageAdapter(CastImageActivity a) {
        activity = a;
    }

    @Override
    public int getItemCount() {
        return activity.screenshotHelper.getCount();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int index) {
        CastImageActivity.PhotoViewHolder photoViewHolder = (CastImageActivity.PhotoViewHolder) holder;
        activity.screenshotHelper.bindPhoto(photoViewHolder.photo, index);
        // The rotation is read with the same index as the photo, so the thumbnail adapter and the
        // screenshot helper must list items in the same order.
        float rotation = activity.thumbnailAdapter.getRotation(index);
        photoViewHolder.photo.setRotationTo(rotation);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.page_photo_view, parent, false);
        return new CastImageActivity.PhotoViewHolder(view);
    }
}
