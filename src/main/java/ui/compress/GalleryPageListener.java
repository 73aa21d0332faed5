/*
 * Implements the grouped image adapter's selection callback, storing only the gallery fragment it
 * was built with.
 */
package ui.compress;

import jalrivia.ui.GroupedImageAdapter;

public final class GalleryPageListener implements GroupedImageAdapter.SelectionListener {
    public final JalriViaGalleryFragment fragment;

    public GalleryPageListener(JalriViaGalleryFragment f) {
        fragment = f;
    }
}
