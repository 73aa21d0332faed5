/*
 * Runs a before-and-after preview for images read from the shared data cache. onViewCreated builds
 * the title bar, the quality seek bar, the compare view and a snapping scroller whose adapter is
 * filled with those images. The selection callbacks drive the compare view. onItemDeselected locks
 * the seek bar and scrolling and shows a loading state. onItemSelected checks both files, then
 * decodes the original and compressed images on a high priority thread pool.
 */
package ui.compress;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import browser.web.file.ora.R;

import com.applovin.impl.p9_2;
import com.applovin.impl.sdk.ad.s_2;
import com.welvelix.common.ui.view.ThinkRecyclerView;
import com.welvelix.common.ui.view.TitleBar;

import ads.admob.BackgroundTask;

import app.ads5.CallbackWrapper;
import mvp.PresenterBinding;
import app.dialog.BaseDialogFragment;
import baseui.BaseFragment;
import app.beforeafter.BigImageSource;
import app.beforeafter.ImageUpdateTask;
import app.beforeafter.OverlayFadeConsumer;
import compat.ColorResolver;
import app.core3.ThreadPools;
import app.util.CleanTimeStore;
import app.device.DataCacheManager;
import app.device.DensityUtil;
import click.DialogActionListener;
import app.eventstore.BindingHolder;
import app.gallery.ImageModel;
import app.groupedlist.SpacingItemDecoration;
import app.ui.listener.ToolbarClickListener;
import app.uiutil.DateTimeUtils;
import app.veldetor.ItemClickView;
import app.veldetor.ItemSelectionView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import ora.lib.photocompress.ui.presenter.PhotoCompressPreviewPresenter;
import ora.lib.photocompress.ui.view.CompressQualitySeekBar;
import ora.lib.jalrivia.ui.view.beforeafterlayout.BeforeAfterCompareView;
import ora.lib.jalrivia.ui.view.beforeafterlayout.BeforeAfterImageView;
import ora.lib.photocompress.ui.view.scrollerview.ScrollerItemTransformer;
import ora.lib.photocompress.ui.view.scrollerview.ScrollerLayoutManager;

import jalrivia.ui.PreviewScrollerAdapter;

@PresenterBinding(PhotoCompressPreviewPresenter.class)
public class JalriViaPreviewFragment extends BaseFragment<ItemClickView> implements ItemSelectionView {
    public TitleBar titleBar;
    public ThinkRecyclerView recyclerView;
    public CompressQualitySeekBar qualitySeekBar;
    public ArrayList photos;
    /**
     * Holds the last image passed to onItemSelected; onItemDeselected compares ids against it to
     * decide whether to clear the compare view.
     */
    public ImageModel currentImage;
    public BeforeAfterCompareView compareView;
    public TextView beforeSizeText;
    public TextView afterSizeText;
    public PreviewScrollerAdapter adapter;
    public View loadingView;
    /**
     * Toggled by debug menu action 2, together with the compare view's own debug mode.
     */
    public boolean debugMode = false;
    public int quality = 50;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int layout = R.layout.fragment_photo_compress_preview;
        return inflater.inflate(layout, container, false);
    }

    @Override
    public final void onHiddenChanged(boolean hidden) {
        // Hiding the fragment resets the compare view; showing it again leaves the view as it is.
        if (hidden) {
            compareView.reset();
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ArrayList<TitleBar.ActionItem> actionItems = new ArrayList<>();
        Context ctx = view.getContext();
        // The Debug action is added only when debug is enabled for this context; otherwise the
        // title bar gets an empty action list.
        if (CleanTimeStore.isDebugEnabled(ctx)) {
            TitleBar.ActionItem actionItem = new TitleBar.ActionItem(
                    new TitleBar.ActionIcon(R.drawable.th_ic_vector_more),
                    new TitleBar.ActionName("Debug"),
                    new s_2(this, 7));
            actionItems.add(actionItem);
        }

        titleBar = view.findViewById(R.id.title_bar);
        TitleBar.Configure cfg = titleBar.getConfigure();
        cfg.setTitle(R.string.title_photo_compress);
        cfg.setBackButton(R.drawable.th_ic_vector_arrow_back,
                new ToolbarClickListener(this, 6));
        titleBar.actionItems = actionItems;
        cfg.apply();

        loadingView = view.findViewById(R.id.v_img_loading);
        recyclerView = view.findViewById(R.id.rv_gallery);
        compareView = view.findViewById(R.id.before_after);
        beforeSizeText = view.findViewById(R.id.tv_before_size);
        afterSizeText = view.findViewById(R.id.tv_after_size);

        qualitySeekBar = view.findViewById(R.id.compress_quality_seek_bar);
        qualitySeekBar.setListener(new CallbackWrapper(this));
        view.findViewById(R.id.btn_compress)
                .setOnClickListener(new p9_2(this, 8));

        ScrollerLayoutManager scrollerLayoutManager = new ScrollerLayoutManager();
        // findViewById returns null when the layout has no rv_gallery view, and the scroller
        // cannot work without it, so setup stops here with an exception.
        if (recyclerView == null) {
            throw new IllegalArgumentException("The attach RecycleView must not null!!");
        } else {
            scrollerLayoutManager.recyclerView = recyclerView;
            // Math.max(0, 0) is always 0, so the scroller starts on the first item.
            scrollerLayoutManager.initialPosition = Math.max(0, 0);
            recyclerView.setLayoutManager(scrollerLayoutManager);
            // The old fling listener must be cleared first, because
            // SnapHelper.attachToRecyclerView throws IllegalStateException when one is already
            // set. Clearing the old scroll listeners leaves the scroller's listener as the only
            // one.
            recyclerView.setOnFlingListener(null);
            recyclerView.clearOnScrollListeners();
            scrollerLayoutManager.snapHelper.attachToRecyclerView(recyclerView);
            recyclerView.addOnScrollListener(scrollerLayoutManager.scrollListener);
            scrollerLayoutManager.itemTransformer = new ScrollerItemTransformer();
            scrollerLayoutManager.itemSelectedListener = new io.bidmachine.ads.networks.gam.g_2(this);

            adapter = new PreviewScrollerAdapter();
            adapter.listener = new BindingHolder(this, 5);
            recyclerView.setAdapter(adapter);

            int distanceDp = DensityUtil.dpToPx(2.0F);
            recyclerView.addItemDecoration(new SpacingItemDecoration(distanceDp));
            // The cached value is copied into a new list; a missing entry makes the ArrayList
            // constructor throw NullPointerException.
            Object value = DataCacheManager.getInstance().get("photo_compress://images");
            photos = new ArrayList((List) value);
            // Cleared so that the first onItemDeselected call resets the compare view, whatever
            // image it receives.
            currentImage = null;
            PreviewScrollerAdapter arr = adapter;
            ArrayList items = arr.items;
            // The adapter's items are replaced with the copy, and the whole list is redrawn.
            items.clear();
            items.addAll(photos);
            arr.notifyDataSetChanged();

        }
    }

    @Override
    public final void onItemSelected(ImageModel image) {
        currentImage = image;
        String imgPath = image.path;
        File partialFile = new File(imgPath);
        // A missing original and a missing compressed file end the same way: the loading view is
        // hidden, the seek bar stays disabled, scrolling is turned back on and a toast appears.
        // Only the message differs.
        if (!partialFile.exists()) {
            loadingView.setVisibility(View.GONE);
            qualitySeekBar.setEnabled(false);
            recyclerView.setIsInteractive(true);
            Toast.makeText(getContext(), R.string.toast_photo_not_exist, Toast.LENGTH_SHORT).show();
            return;
        }

        String compressedPath = image.compressedPath;
        // A null or empty compressed path is treated like a compressed file that does not exist.
        if (TextUtils.isEmpty(compressedPath) || !new File(compressedPath).exists()) {
            loadingView.setVisibility(View.GONE);
            qualitySeekBar.setEnabled(false);
            recyclerView.setIsInteractive(true);
            Toast.makeText(getContext(), R.string.toast_fail_to_compress, Toast.LENGTH_SHORT).show();
            return;
        }

        long imageSize = image.compressedSize;
        long originalSize = image.size;
        // The after label never shows more than the original. For example, a 2,000,000 byte photo
        // whose compressed copy is 2,300,000 bytes shows 2,000,000.
        long sizeToDisplay = Math.min(imageSize, originalSize);
        afterSizeText.setText(DateTimeUtils.formatFileSize(3, sizeToDisplay));

        BigImageSource beforeSource = new BigImageSource(imgPath);
        BigImageSource afterSource = new BigImageSource(compressedPath);

        BeforeAfterCompareView lastPosition = compareView;
        BackgroundTask as = new BackgroundTask(this, 6);

        BeforeAfterImageView imageView = lastPosition.imageView;
        OverlayFadeConsumer compareConsumer = new OverlayFadeConsumer(lastPosition, as);

        BeforeAfterImageView.logger.debug("==> setImages");
        // Decoding runs on the high priority pool, not the main thread. The task receives the
        // image view, both sources and the consumer built from the compare view and the background
        // task.
        ThreadPools.highPriorityPool.execute(new ImageUpdateTask(imageView, beforeSource, afterSource, compareConsumer));
    }

    @Override
    public final void onItemDeselected(ImageModel image) {
        // The seek bar and scrolling are locked at once, before the next image loads. In this
        // class, onItemSelected turns scrolling back on only on its failure paths.
        qualitySeekBar.setEnabled(false);
        recyclerView.setIsInteractive(false);
        afterSizeText.setText(getString(R.string.loading));

        // When no image has been shown yet or the ids differ, the view is cleared, the loading
        // view is shown and the before label is set from this image's original size. Deselecting
        // the current image again keeps the view.
        if (currentImage == null || image.id != currentImage.id) {
            compareView.reset();
            loadingView.setVisibility(View.VISIBLE);
            long size = image.size;
            beforeSizeText.setText(DateTimeUtils.formatFileSize(3, size));
        }

    }

    /**
     * A confirmation dialog hosted by the preview fragment, with a continue button and a cancel
     * button that has no listener.
     */
    public static class ConfirmCompressDialog extends BaseDialogFragment.HostedDialog<JalriViaPreviewFragment> {

        @Override
        public final Dialog onCreateDialog(Bundle savedInstanceState) {
            Context context = getContext();
            BaseDialogFragment.DialogBuilder builder = new BaseDialogFragment.DialogBuilder(context);
            builder.setTitle(R.string.confirm);
            builder.setMessage(R.string.dialog_msg_confirm_photo_compression);
            builder.setPositiveButton(R.string.th_continue,
                    new DialogActionListener(this, 2), true);
            builder.setNegativeButton(R.string.cancel, null);
            int color = ColorResolver.getColor(context, R.color.th_text_gray);
            builder.hasCustomTextColor = true;
            builder.customTextColor = color;
            return builder.create();
        }
    }
}
