/*
 * Page source for the photo viewer: count, per-position binding, metadata and selection. Only
 * isPhotoSelectable and onPageLeave have defaults, returning false and doing nothing.
 */
package photoview;

import com.github.chrisbanes.photoview.PhotoView;

public interface PhotoProvider {
    void bindPhoto(PhotoView photoView, int position);

    int getCount();

    PhotoInfo getPhotoInfo(int position);

    int getSelectedCount();

    default boolean isPhotoSelectable(int position) {
        return false;
    }

    boolean isSelectable();

    boolean isSelected(int position);

    default void onPageLeave(int position) {
    }

    void setSelected(int position, boolean selected);
}
