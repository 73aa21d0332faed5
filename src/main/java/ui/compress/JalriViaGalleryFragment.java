/*
 * Shows photos in a sectioned grid with a select-all control, a bottom bar and an album sheet.
 * onViewCreated builds the views and adapter, then asks the bound presenter to refresh. The
 * presenter answers through showItems, which groups the flat photo list into sections for the
 * adapter. Callers of getPhotoProvider reach the same adapter through flat indexes into the
 * displayed items, while the grid uses adapter positions that include one header per section. The
 * column count follows the screen width at creation and on each configuration change.
 */
package ui.compress;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import browser.web.file.ora.R;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;
import com.google.android.material.datepicker.r_2;
import com.welvelix.common.ui.view.TitleBar;

import mvp.PresenterBinding;
import app.dialog.DelegatingDialogFragment;
import baseui.BaseFragment;
import app.device.AndroidUtils;
import app.device.DataCacheManager;
import app.device.DensityUtil;
import app.gallery.Album;
import app.gallery.ImageModel;
import app.gallery.ImageSection;
import app.groupedlist.GroupedAdapter;
import app.groupedlist.SpacingItemDecoration;
import app.indicator.DialogClickListener;
import app.ui.fastscroll.FastScrollerKt;
import app.ui.listener.ActivityActionClickListener;
import app.ui.listener.ClickActionListener;
import app.veldetor.AppListView;
import app.veldetor.ItemListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ora.lib.common.ui.view.ImageCheckBox;
import ora.lib.photocompress.ui.presenter.PhotoCompressGalleryPresenter;

import jalrivia.ui.AlbumListAdapter;
import jalrivia.ui.GroupedImageAdapter;
import jalrivia.util.CompressLogs;

import photoview.PhotoInfo;
import photoview.PhotoProvider;
import photoview.PhotoProviderOwner;

@PresenterBinding(PhotoCompressGalleryPresenter.class)
public class JalriViaGalleryFragment extends BaseFragment<AppListView> implements ItemListView, PhotoProviderOwner {
    public final HashMap cache = new HashMap();
    /**
     * Becomes true after the first showItems call and is never reset in this class.
     */
    public boolean loaded = false;
    /**
     * Created with the fragment, so getPhotoProvider returns the same object every time. Its
     * methods read adapter, which exists only after onViewCreated.
     */
    public final GalleryAdapterCallbacks adapterCallbacks = new GalleryAdapterCallbacks();
    public View emptyView;
    public ImageCheckBox selectAllBox;
    public View bottomBar;
    public Button nextButton;
    public TextView titleText;
    public GroupedImageAdapter adapter;
    public GridLayoutManager layoutManager;

    @Override
    public final PhotoProvider getPhotoProvider() {
        return adapterCallbacks;
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Context ctx = this.getContext();
        // layoutManager is null before onViewCreated, and the context is null when the fragment is
        // detached; in either case the span count is left alone.
        if (layoutManager != null && ctx != null) {
            float dpWidth = AndroidUtils.getScreenWidthDp(ctx);
            // The cast applies to the width before the division, so 450.7 dp gives 450 / 140 = 3
            // columns and 900 dp gives 6. Narrow screens still get at least 3.
            int spanCount = Math.max(3, (int) dpWidth / 140);
            layoutManager.setSpanCount(spanCount);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int layoutResId = R.layout.fragment_photo_compress_gallery;
        return inflater.inflate(layoutResId, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Context ctx = this.getContext();
        View headerView = View.inflate(ctx, R.layout.view_title_seletor, null);
        titleText = headerView.findViewById(R.id.tv);

        TitleBar titleBar = view.findViewById(R.id.title_bar);
        TitleBar.Configure cfg = titleBar.getConfigure();
        // The selector header is assigned as the title bar's title view before cfg.apply runs.
        titleBar.titleView = headerView;

        cfg.setBackButton(R.drawable.th_ic_vector_arrow_back,
                new r_2(this, 5));
        cfg.apply();
        titleText.setText(R.string.recently);
        headerView.findViewById(R.id.v_root)
                .setOnClickListener(new DialogClickListener(this, 4));
        // The adapter and its listener exist before the RecyclerView is wired, because the span
        // lookup and the path provider read fragment.adapter.
        adapter = new GroupedImageAdapter();
        adapter.listener = new GalleryPageListener(this);
        emptyView = view.findViewById(R.id.v_empty_view);
        selectAllBox = view.findViewById(R.id.cb_select_all);
        bottomBar = view.findViewById(R.id.v_bottom_bar);
        nextButton = view.findViewById(R.id.btn_next);
        nextButton.setOnClickListener(new ActivityActionClickListener(this, 3));
        view.findViewById(R.id.v_select_all_area)
                .setOnClickListener(new ClickActionListener(this, 4));

        RecyclerView rv = view.findViewById(R.id.rv_images);
        int screenWidthDp = (int) AndroidUtils.getScreenWidthDp(view.getContext());
        // Uses the same rule as onConfigurationChanged: at least 3 columns, plus one more for each
        // full 140 dp of width.
        int spanCount = Math.max(3, screenWidthDp / 140);
        layoutManager = new GridLayoutManager(this.getContext(), spanCount);
        layoutManager.setSpanSizeLookup(new GalleryGridSpanSizeLookup(this));
        rv.setLayoutManager(layoutManager);
        rv.setHasFixedSize(true);
        rv.setAdapter(adapter);
        FastScrollerKt.setupFastScroller(rv, false, new GalleryPathProvider(this));
        // Refresh comes last because showItems uses bottomBar, emptyView, adapter and
        // layoutManager, all of which are assigned above.
        presenterDelegate.getPresenter().refresh();
    }

    @Override
    public final void showItems(ArrayList items) {
        // The bottom bar is shown for every result, even an empty one; only the empty view depends
        // on the list size.
        bottomBar.setVisibility(View.VISIBLE);
        emptyView.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
        // The presenter holds the photos one by one; the grid shows them in day sections, as an album pick does.
        adapter.updateItems(CompressLogs.groupImages(items));
        loaded = true;
        // Each new list scrolls the grid back to its first row.
        layoutManager.scrollToPosition(0);
    }

    /**
     * Exposes the gallery adapter as a PhotoProvider. Every position it takes is an index into
     * adapter.displayedItems, not an adapter position.
     */
    private class GalleryAdapterCallbacks implements PhotoProvider {
        @Override
        public final int getCount() {
            return JalriViaGalleryFragment.this.adapter.displayedItems.size();
        }

        @Override
        public final int getSelectedCount() {
            return JalriViaGalleryFragment.this.adapter.getSelectedItems().size();
        }

        @Override
        public final void bindPhoto(PhotoView photoView, int position) {
            ImageModel imageModel = JalriViaGalleryFragment.this.adapter.displayedItems.get(position);
            Glide.with(photoView.getContext()).load(imageModel.path).into(photoView);
        }

        @Override
        public final PhotoInfo getPhotoInfo(int position) {
            // The cast succeeds only when the displayed item objects also implement PhotoInfo.
            return (PhotoInfo) JalriViaGalleryFragment.this.adapter.displayedItems.get(position);
        }

        @Override
        public final void setSelected(int position, boolean selected) {
            int indexToGridPosition = 0;
            GroupedImageAdapter adapter = JalriViaGalleryFragment.this.adapter;
            List<ImageSection> group = adapter.groups;
            // Maps a flat item index to its adapter position, counting one header row per section
            int mappedIndex = 0;
            int mappedIndexPrevious = 0;
            // Example with sections of 2 and 3 items and position 3: the first section ends at
            // flat index 2, so the loop moves on with mappedIndex 3. The second section holds flat
            // indexes 2 to 4, which gives 4 + 3 - 2 = 5, the second item after the header at
            // adapter position 3. If position is past the last item, no section matches and 0 is
            // used.
            for (ImageSection section : group) {
                int mappedIndexNext = mappedIndex + 1;
                int sectionSize = section.items.size();
                int itemsThrough = mappedIndexPrevious + sectionSize;
                if (itemsThrough > position) {
                    indexToGridPosition = mappedIndexNext + position - mappedIndexPrevious;
                    break;
                }
                mappedIndex = mappedIndexNext + sectionSize;
                mappedIndexPrevious = itemsThrough;
            }

            // The computed adapter position is turned back into a group and child index to fetch
            // the ImageModel that is added to or removed from that section's selectedIds.
            GroupedAdapter.Position groupPosition = GroupedAdapter.GroupUtils.findPosition(indexToGridPosition, group);
            ImageSection section = (ImageSection) adapter.getGroup(groupPosition.groupIndex);
            if (section != null) {
                ImageModel item = section.getItem(groupPosition.childIndex);
                if (item != null) {
                    if (selected) {
                        section.selectedIds.add(item);
                    } else {
                        section.selectedIds.remove(item);
                    }

                    // Redraws both the item row and the row childIndex + 1 above it, each with
                    // payload 1. With one header per section, that second row is the section's
                    // header.
                    adapter.notifyItemChanged(indexToGridPosition, 1);
                    adapter.notifyItemChanged(indexToGridPosition - groupPosition.childIndex - 1, 1);
                    adapter.updateSelectionUi();
                }
            }
        }

        @Override
        public final boolean isSelected(int position) {
            ImageModel item = JalriViaGalleryFragment.this.adapter.displayedItems.get(position);
            return JalriViaGalleryFragment.this.adapter.getSelectedItems().contains(item);
        }

        @Override
        public final boolean isSelectable() {
            return true;
        }
    }

    /**
     * Lists albums read from the shared data cache under "album_list"; the gallery fragment is its
     * host.
     */
    public static class AlbumListSheet extends DelegatingDialogFragment.HostFragmentDelegate<JalriViaGalleryFragment> {

        @Override
        public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View sheetView = inflater.inflate(R.layout.sheet_photo_compress_album_list, container, false);
            View emptyView = sheetView.findViewById(R.id.v_empty_view);

            RecyclerView rv = sheetView.findViewById(R.id.rv_albums);
            List<Album> albums = (List<Album>) DataCacheManager.getInstance().get("album_list");
            // A missing or empty cached list shows the empty view and leaves the RecyclerView with
            // no layout manager or adapter.
            if (albums == null || albums.isEmpty()) {
                emptyView.setVisibility(View.VISIBLE);
            } else {
                // The first album's cover image is passed to the adapter along with the full list.
                // The cached list must hold Album objects, or this read throws ClassCastException.
                Album albumMe = albums.get(0);
                ImageModel allImageModel = albumMe.coverImage;

                Context ctx = this.getContext();
                LinearLayoutManager layoutManager = new LinearLayoutManager(ctx);
                rv.setLayoutManager(layoutManager);

                int spacing = DensityUtil.dpToPx(4.0F);
                rv.addItemDecoration(new SpacingItemDecoration(spacing));

                AlbumListAdapter adapter = new AlbumListAdapter(albums, allImageModel);
                adapter.listener = new AlbumItemListener(this);
                rv.setAdapter(adapter);
            }

            return sheetView;
        }
    }

}
