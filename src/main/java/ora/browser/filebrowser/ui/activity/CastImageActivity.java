/*
 * Runs the image-casting screen. The static launch method puts the image list into a shared cache
 * and starts the activity with a start index and a DLNA flag. onCreate reads the list back, passes
 * its files to the presenter, and fills a horizontal thumbnail strip and a ViewPager2. With the
 * flag false, the presenter drives a slideshow through startPlayback, setPosition and seekTo, and
 * reports back through setSlideshowProgress and setPlayingState. With the flag true, each chosen
 * image goes out through showLocalImage. currentIndex is the position that pager, thumbnails and
 * presenter share, and closing always goes through an interstitial first.
 */
package ora.browser.filebrowser.ui.activity;

import app.ads.MultiActionCallback;
import app.base.BaseActivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.ui.handlers.ActionClickListener;
import app.ui.handlers.MenuClickListener;

import browser.web.file.ora.R;

import com.applovin.impl.xc_2;
import com.github.chrisbanes.photoview.PhotoView;
import com.welvelix.common.ui.view.TitleBar;

import analytics.AnalyticsTracker;

import app.device.DataCacheManager;
import app.device.DensityUtil;
import playback.PlayManager;
import app.interstitial.InterstitialAds;
import app.listeners2.ViewClickListener;
import app.ads5.AnalyticsScreen;
import app.core3.Logger2;
import app.filebrowser.recent.ImageThumbAdapter;
import app.ui.listener.ImagePagerAdapter;
import ui.spacing.SpacingItemDecoration;

import model.FileItem;

import contract.CastImagePresenterApi;
import contract.CastImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import imagecast.CastImageController;

import mvp.PresenterBinding;

import ora.browser.filebrowser.ui.presenter.CastImagePresenter;
import ora.browser.filebrowser.ui.view.AutoSlideProgressView;

@PresenterBinding(CastImagePresenter.class)
public class CastImageActivity extends BaseActivity<CastImagePresenterApi> implements CastImageView, AnalyticsScreen {
    /**
     * Start page used when the intent carries no "index" extra.
     */
    public static final int DEFAULT_INDEX;

    static {
        DEFAULT_INDEX = 0;
        String tag = Logger2.defaultTag;
    }

    /**
     * Index i in this list matches index i of the file list given to the presenter and page i of
     * the pager, so every index-based call relies on that order.
     */
    public List<FileItem> images = new ArrayList<>();
    public ImagePagerAdapter screenshotHelper;
    public ViewPager2 pager;
    public int currentIndex = DEFAULT_INDEX;
    public AutoSlideProgressView progressView;
    public ImageView prevButton;
    public ImageView nextButton;
    public ImageView rotateButton;
    /**
     * Mirrors the last value passed to setPlayingState.
     */
    public boolean playing = false;
    public RecyclerView thumbnails;
    public ImageThumbAdapter thumbnailAdapter;
    /**
     * Chooses the DLNA branch (showLocalImage, rotate hidden) over the presenter-driven slideshow
     * everywhere in this class.
     */
    public boolean fromDlna = false;

    /**
     * The list travels through DataCacheManager under "casting_activity_image" rather than as
     * intent extras, and onCreate reads it back under the same key. PlayManager is stopped before
     * the screen opens, and the zero transitions open it without animation.
     */
    public static void launch(Activity activity, List<FileItem> images, int index, boolean fromDlna) {
        DataCacheManager.getInstance().put(images, "casting_activity_image");
        PlayManager.getInstance().stop();
        Intent intent = new Intent(activity, CastImageActivity.class);
        intent.putExtra("index", index);
        intent.putExtra("dlna", fromDlna);
        activity.startActivity(intent);
        activity.overridePendingTransition(0, 0);
    }

    @Override
    public final Context getContext() {
        return this;
    }

    @Override
    public final void setCurrentPage(int index) {
        currentIndex = index;
        pager.setCurrentItem(index, false);
    }

    /**
     * In the non-DLNA branch only the presenter is told, and the pager is not moved here. In the
     * DLNA branch the image is sent and then setCurrentPage moves the pager. That fires
     * onPageSelected, which sends showLocalImage for the same index a second time.
     */
    public final void showImageAt(int index) {
        if (!fromDlna) {
            presenterHolder.getPresenter().seekTo(index);
        } else {
            presenterHolder.getPresenter().showLocalImage(images.get(index).file, index);
            setCurrentPage(index);
        }
    }

    /**
     * Reacts to every page change, whether from a swipe or from setCurrentPage. It keeps
     * currentIndex, the thumbnail strip and the presenter on the selected image.
     */
    public final ViewPager2.OnPageChangeCallback pageChangeListener = new ViewPager2.OnPageChangeCallback() {
        @Override
        public final void onPageSelected(int position) {
            // The index is read back from the pager rather than from position, but the thumbnail
            // id below uses position.
            currentIndex = pager.getCurrentItem();
            thumbnails.scrollToPosition(currentIndex);
            // Move the thumbnail highlight to the selected page
            String selectedId = images.get(position).id;
            ArrayList<FileItem> items = thumbnailAdapter.items;
            // The same list is passed as both old and new, with only the selected id differing
            // (previous from the field, new from this page), so the diff reflects just the change
            // of highlight.
            DiffUtil.calculateDiff(new ImageThumbAdapter.ItemDiffCallback(items, items, thumbnailAdapter.selectedId, selectedId))
                    .dispatchUpdatesTo(thumbnailAdapter);
            // Must be stored after the diff, because the diff above reads the previous value from
            // this field.
            thumbnailAdapter.selectedId = selectedId;
            if (!fromDlna) {
                presenterHolder.getPresenter().seekTo(currentIndex);
            } else {
                presenterHolder.getPresenter().showLocalImage(images.get(currentIndex).file, currentIndex);
            }
        }
    };

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_casting_image);
        TitleBar titleBar = findViewById(R.id.v_title_bar);
        TitleBar.a_2 configure = titleBar.getConfigure();
        configure.g(R.string.cast);
        configure.k(R.drawable.th_ic_vector_arrow_back, new MenuClickListener(this, 2));
        configure.b();
        prevButton = findViewById(R.id.iv_prev);
        progressView = findViewById(R.id.auto_slide_progress);
        nextButton = findViewById(R.id.iv_next);
        rotateButton = findViewById(R.id.iv_rotate);
        thumbnails = findViewById(R.id.rv_thumbnails);
        // Horizontal, non-reversed strip with 5 dp spacing between thumbnails.
        thumbnails.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        thumbnails.addItemDecoration(new SpacingItemDecoration(DensityUtil.dpToPx(5.0F)));
        thumbnailAdapter = new ImageThumbAdapter(this);
        thumbnailAdapter.listener = new MultiActionCallback(this);
        thumbnails.setAdapter(thumbnailAdapter);
        pager = findViewById(R.id.vp_screenshot_pages);
        pager.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
        // Adds a 10 dp gap between pages while swiping.
        pager.setPageTransformer(new androidx.viewpager2.widget.MarginPageTransformer(DensityUtil.dpToPx(10.0F)));
        pager.registerOnPageChangeCallback(pageChangeListener);
        // The list is null when the cache holds nothing under the key, for example when the
        // activity was not opened through launch.
        images = (List<FileItem>) DataCacheManager.getInstance().get("casting_activity_image");
        if (images == null) {
            // super.finish bypasses this class's interstitial-based finish. The return keeps the
            // rest of setup from running on a null list.
            super.finish();
            return;
        }
        // Same order as images, so presenter indexes match list indexes.
        ArrayList<File> urls = new ArrayList<>();
        for (FileItem image : images) {
            urls.add(image.file);
        }
        Intent intent = getIntent();
        // Reset first so a null intent still leaves a valid start index.
        currentIndex = DEFAULT_INDEX;
        if (intent != null) {
            currentIndex = intent.getIntExtra("index", DEFAULT_INDEX);
            fromDlna = intent.getBooleanExtra("dlna", false);
        }
        // Non-DLNA hands the files to the presenter to begin playback. DLNA only hands over the
        // list, and images are sent one at a time through showLocalImage.
        if (!fromDlna) {
            presenterHolder.getPresenter().startPlayback(urls);
        } else {
            presenterHolder.getPresenter().setItems(urls);
        }
        presenterHolder.getPresenter().setListener(new CastImageController());
        screenshotHelper = new ImagePagerAdapter(this);
        if (thumbnailAdapter != null) {
            ArrayList<FileItem> items = thumbnailAdapter.items;
            // The adapter's list is changed in place, so a copy of the old contents is kept for
            // the diff. The same selected id on both sides means only the added and removed rows
            // count as changes.
            ArrayList<FileItem> oldList = new ArrayList<>(items);
            items.clear();
            items.addAll(images);
            String selectedId = thumbnailAdapter.selectedId;
            DiffUtil.calculateDiff(new ImageThumbAdapter.ItemDiffCallback(oldList, items, selectedId, selectedId))
                    .dispatchUpdatesTo(thumbnailAdapter);
        }
        // Posting to the pager defers this work until the pager has processed its pending layout.
        pager.post(new xc_2(this, 8));
        if (!fromDlna) {
            presenterHolder.getPresenter().setPosition(currentIndex);
        } else {
            // currentIndex must be within images; an out-of-range index or an empty list makes get
            // throw.
            presenterHolder.getPresenter().showLocalImage(images.get(currentIndex).file, currentIndex);
        }
        prevButton.setOnClickListener(new ActionClickListener(this, 2));
        nextButton.setOnClickListener(new ViewClickListener(this, 4));
        progressView.setOnClickListener(new io.bidmachine.media3.ui.m(this, 2));
        // Rotation is offered only in the non-DLNA branch.
        rotateButton.setVisibility(fromDlna? View.GONE : View.VISIBLE);
        rotateButton.setOnClickListener(new com.applovin.impl.mediation.debugger.ui.testmode.b_2(this, 3));
        // Records whether the cast started from DLNA or from the web, as "DLNA" or "Web" under
        // "from".
        HashMap params = new HashMap<>();
        params.put("from", fromDlna ? "DLNA" : "Web");
        AnalyticsTracker.getInstance().trackEvent("ACT_StartImageCast", params);
    }

    @Override
    public final void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        // onCreate took the list out of the cache; a recreated screen (the phone turned) reads it again.
        DataCacheManager.getInstance().put(images, "casting_activity_image");
    }

    @Override
    public final void setSlideshowProgress(int progress)
    {
        if (progressView != null)
        {
            progressView.setProgress(progress);
        }
    }

    @Override
    public final void setPlayingState(boolean playing)
    {
        this.playing = playing;
        if (progressView != null)
        {
            progressView.setCenterIcon(playing? R.drawable.ic_vector_cast_pause : R.drawable.ic_vector_cast_play);
            progressView.setShowProgressRing(playing);
        }
    }

    @Override
    public final void onSlideshowEnded() {
        Toast.makeText(this, "轮播已结束", Toast.LENGTH_SHORT).show();
        showImageAt(0);
    }
    /**
     * Holds the PhotoView found by id pv_photo in a page's item view.
     */
    public static final class PhotoViewHolder extends RecyclerView.ViewHolder
    {
        public final PhotoView photo;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            photo = itemView.findViewById(R.id.pv_photo);
        }
    }

    @Override
    public final void finish() {
        InterstitialAds.loadInterstitial(this, "I_CastImageEnd", new InterstitialAds.InterstitialCallback() {
            @Override
            public void onShowed() {
                if (CastImageActivity.this.pager != null) {
                    CastImageActivity.this.pager.unregisterOnPageChangeCallback(CastImageActivity.this.pageChangeListener);
                }
                if (!fromDlna) {
                    presenterHolder.getPresenter().release();
                }else {
                    presenterHolder.getPresenter().showDeviceChooser();
                }
                finishActivity();
            }

            @Override
            public void onFailedToShow(Activity activity) {
                if (CastImageActivity.this.pager != null) {
                    CastImageActivity.this.pager.unregisterOnPageChangeCallback(CastImageActivity.this.pageChangeListener);
                }
                if (!fromDlna) {
                    presenterHolder.getPresenter().release();
                }else {
                    presenterHolder.getPresenter().showDeviceChooser();
                }
                finishActivity();
            }
        });
    }
}
