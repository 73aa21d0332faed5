/*
 * Feeds the cast image activity's images list to the photo viewer. The count and each page come
 * straight from that list, Glide loads each file path into its PhotoView, and each FileItem serves
 * as its own PhotoInfo.
 */
package app.ui.listener;

import android.graphics.BitmapFactory;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;

import model.FileItem;

import ora.browser.filebrowser.ui.activity.CastImageActivity;

import photoview.BasePhotoProvider;
import photoview.PhotoInfo;

public final class ImagePagerAdapter extends BasePhotoProvider {
    public final CastImageActivity activity;

    public ImagePagerAdapter(CastImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final int getCount() {
        return this.activity.images.size();
    }
    @Override
    public final void bindPhoto(PhotoView photoView, int index) {
        FileItem item = this.activity.images.get(index);
        Glide.with(photoView.getContext()).load(item.path).into(photoView);
    }
    @Override
    public final PhotoInfo getPhotoInfo(int index) {
        FileItem item = this.activity.images.get(index);
        // A zero in either side triggers the read. The sizes are then written back onto the item,
        // so later calls for that item skip the file.
        if (item.width == 0 || item.height == 0) {
            // Read only the image bounds to fill in missing dimensions
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(item.path, options);
            item.width = options.outWidth;
            item.height = options.outHeight;
        }
        return item;
    }
}
