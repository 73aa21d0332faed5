/*
 * Decides how many grid columns each gallery position fills: positions whose group type is 1 fill
 * every column, and all others fill one. It reads the fragment's adapter groups and layout manager
 * on every call, so both must be set before layout.
 */
package ui.compress;

import androidx.recyclerview.widget.GridLayoutManager;

import app.groupedlist.GroupedAdapter;

public final class GalleryGridSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final JalriViaGalleryFragment fragment;

    @Override
    public final int getSpanSize(int position) {
        int itemCount = 1;
        JalriViaGalleryFragment galleryFragment = fragment;
        int type = GroupedAdapter.GroupUtils.getTypeAtPosition(position, galleryFragment.adapter.groups);
        // Rows of type 1 span the whole grid width
        if (type == 1) itemCount = galleryFragment.layoutManager.getSpanCount();
        return itemCount;
    }

    public GalleryGridSpanSizeLookup(JalriViaGalleryFragment jalriViaGalleryFragment) {
        super();
        this.fragment = jalriViaGalleryFragment;
    }
}
