/*
 * Implements the album list's selection callback and only stores the album sheet passed to its
 * constructor.
 */
package ui.compress;

import jalrivia.ui.AlbumListAdapter;

public final class AlbumItemListener implements AlbumListAdapter.AlbumSelectListener {
    public final JalriViaGalleryFragment.AlbumListSheet sheet;

    public AlbumItemListener(JalriViaGalleryFragment.AlbumListSheet sheet) {
        this.sheet = sheet;
    }
}
