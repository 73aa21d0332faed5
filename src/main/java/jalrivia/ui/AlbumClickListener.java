/*
 * Handles a tap on one album row in the album picker sheet. It finds the gallery screen that hosts
 * the sheet, shows the album's name as that screen's title, regroups the album's cached images
 * into sections for the grid, and closes the sheet. The adapter and album are fixed at
 * construction, one listener per bound row.
 */
package jalrivia.ui;

import android.view.View;

import app.gallery.Album;
import app.gallery.AlbumDraft;
import app.gallery.ImageSection;

import java.util.ArrayList;

import jalrivia.util.CompressLogs;

import ui.compress.AlbumItemListener;
import ui.compress.JalriViaGalleryFragment;

public final class AlbumClickListener implements View.OnClickListener {
    public final AlbumListAdapter adapter;
    public final Album album;


    public AlbumClickListener(AlbumListAdapter adapter, Album album) {
        this.adapter = adapter;
        this.album = album;
    }

    @Override
    public final void onClick(View v) {
        AlbumListAdapter.AlbumSelectListener listener = adapter.listener;
        if (listener != null) {
            // The adapter's listener must be an AlbumItemListener; any other implementation throws
            // ClassCastException here.
            JalriViaGalleryFragment.AlbumListSheet sheet = ((AlbumItemListener) listener).sheet;
            JalriViaGalleryFragment screen = (JalriViaGalleryFragment) sheet.getParentFragment();
            if (screen != null) {
                Album album = this.album;
                screen.titleText.setText(album.name);
                // Only a cached draft updates the grid. On a cache miss the title still changes
                // and the sheet still closes, leaving the previous images shown.
                AlbumDraft newAlbum = (AlbumDraft) screen.cache.get(album);
                if (newAlbum != null) {
                    ArrayList<ImageSection> sections = CompressLogs.groupImages(newAlbum.images);
                    screen.adapter.updateItems(sections);
                }
                sheet.dismiss();
            }
        }
    }
}
