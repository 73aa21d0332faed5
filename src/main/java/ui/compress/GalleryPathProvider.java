/*
 * Gives the fast scroller a label for a list position. The position is mapped to its group in the
 * fragment's adapter, and that section's name is returned, or null when no section is found.
 */
package ui.compress;

import app.gallery.ImageSection;
import app.groupedlist.GroupedAdapter;
import app.fastscroll.SectionTitleProvider;

import jalrivia.ui.GroupedImageAdapter;

public final class GalleryPathProvider implements SectionTitleProvider {
    public final JalriViaGalleryFragment fragment;

    public GalleryPathProvider(JalriViaGalleryFragment f) {
        fragment = f;
    }

    @Override
    public final String getSectionTitle(int index) {
        GroupedImageAdapter adapter = fragment.adapter;
        GroupedAdapter.Position pos = GroupedAdapter.GroupUtils.findPosition(index, adapter.groups);
        ImageSection section = (ImageSection) adapter.getGroup(pos.groupIndex);
        return section != null ? section.name : null;
    }
}
