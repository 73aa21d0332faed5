/*
 * Main screen for finding and cleaning similar photos. onCreate queues the recycle bin cleanup
 * job, wires up the views and, on a fresh start, asks for storage permission; a grant starts the
 * presenter's scan. The ProgressView callbacks then switch the screen between the preparing
 * animation, the results grid, the empty view and a deletion progress dialog. Opening a photo
 * stores its group in photoData, which the PhotoProvider reads and updates for the full-screen
 * viewer. finish is held back until an interstitial has either shown or failed.
 */
package ora.lib.similarphoto.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.Intent;
import androidx.core.app.JobIntentService;
import ora.lib.similarphoto.service.CleanPhotoRecycleBinJobIntentService;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.GridLayoutManager;

import browser.web.file.ora.R;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;
import com.welvelix.common.ui.view.ThinkRecyclerView;
import com.welvelix.common.ui.view.TitleBar;

import app.device.AndroidUtils;
import app.device.SizeFormatter;
import app.ui.fastscroll.FastScrollerKt;
import app.interstitial.InterstitialAds;
import app.dialog.BaseDialogFragment;
import app.dialog.ConfigFragment;
import app.base.StoragePermissionActivity;
import app.view.contract.CleanPresenter;
import app.view.contract.ProgressView;
import app.ads5.AnalyticsScreen;
import app.util.CleanTimeStore;
import app.player.floating.ActionClickListener;
import app.player.floating.ToolbarClickListener;
import app.weather.developer.ViewClickDispatcher;
import ui.animation.ScanAnimationStarter;
import photoview.PhotoProvider;
import photoview.PhotoProviderOwner;
import photoview.PhotoInfo;
import recyclebin.PhotoAdapter;
import gam.mediation.CallbackForwarder;
import click.CleanJunkClickListener;
import admodel.AdType;
import androidx.core.util.Pair;
import photomodel.SimilarPhotoGroup;
import photomodel.PhotoItem;
import photoview.PhotoViewFragment;
import listener.SpanSizeProvider;
import listener.KeepBestListener;
import listener.CleanConfirmListener;
import mvp.PresenterBinding;

import ora.lib.common.ui.view.ScanAnimationView;
import ora.lib.similarphoto.ui.presenter.SimilarPhotoMainPresenter;

import java.util.ArrayList;
import java.util.List;
import com.velvotra.core.AdsManager;

/**
 * The bound presenter is reached through presenterDelegate, as onPermissionGranted does.
 */
@PresenterBinding(SimilarPhotoMainPresenter.class)
public class AlvaVelMainActivity extends StoragePermissionActivity<CleanPresenter> implements
        ProgressView, PhotoProviderOwner, AnalyticsScreen {

    public static final int DEFAULT_INDEX = 0;

    public GridLayoutManager layoutManager;
    public PhotoAdapter photoAdapter;
    public View preparingView;
    public ScanAnimationView scanAnimationView;
    public TextView preparingDescText;
    public ProgressBar loadingBar;
    public View emptyView;
    public ViewGroup keepBestLayout;
    public View bottomBar;
    public TextView sizeText;
    public TextView sizeUnitText;
    public TextView statusText;
    public SwitchCompat keepBestSwitch;
    public Button cleanButton;
    /**
     * Set in showStart and read in showUpdate to report the scan's duration in debug mode.
     */
    public long scanStartTime;
    /**
     * The group last opened in the viewer. getCount returns 0 while this is null, and the other
     * provider methods expect a group to have been set.
     */
    public SimilarPhotoGroup photoData;

    public final PhotoAdapter.SelectionListener adapterListener =
            new PhotoAdapter.SelectionListener() {
                // The clean button shows what is selected, and cleans only when something is.
                @Override
                public void onSelectionChanged() {
                    java.util.HashSet<PhotoItem> selected = photoAdapter.getSelectedPhotos();
                    cleanButton.setEnabled(!selected.isEmpty());
                    // For example, two selected photos of 2,000,000 and 3,000,000 bytes give size
                    // 5,000,000 with count 2 in the button text.
                    long size = 0;
                    for (PhotoItem photo : selected) {
                        size += photo.size;
                    }
                    cleanButton.setText(selected.isEmpty() ? getString(R.string.clean)
                            : getString(R.string.btn_clean_size_and_count, SizeFormatter.format(1, size), selected.size()));
                }

                @Override
                public void onPhotoClicked(SimilarPhotoGroup group, int photoIndex) {
                    // The group must be stored before the viewer opens, because the provider
                    // resolves photoIndex within this group.
                    photoData = group;
                    PhotoViewFragment.show(AlvaVelMainActivity.this, photoIndex, null);
                }
            };

    /**
     * Posted eight seconds after the scan starts. showUpdate and hideProgress remove it, so the
     * text never appears once the scan has ended.
     */
    public final Runnable showDescRunnable = new Runnable() {
        @Override
        public void run() {
            preparingDescText.setVisibility(View.VISIBLE);
        }
    };

    public final PhotoProvider photoSelectionCallbacks = new PhotoProvider() {
        @Override
        public int getCount() {
            return photoData != null ? photoData.photos.size() : 0;
        }

        @Override
        public boolean isSelectable() {
            return true;
        }

        @Override
        public boolean isPhotoSelectable(int index) {
            // Returns true only for the photo that PhotoAdapter.bestPhoto picks for the current
            // group, compared with equals.
            return PhotoAdapter.bestPhoto(photoData).equals(photoData.photos.get(index));
        }

        @Override
        public void bindPhoto(PhotoView target, int index) {
            PhotoItem item = photoData.photos.get(index);
            Glide.with(target.getContext()).load(item.file).into(target);
        }

        @Override
        public PhotoInfo getPhotoInfo(int index) {
            return PhotoAdapter.photoInfo(photoData.photos.get(index));
        }

        @Override
        public void setSelected(int index, boolean newSelected) {
            // Selection is stored on the group itself, keyed by photo object, so isSelected and
            // getSelectedCount read back the same collection.
            if (newSelected) {
                photoData.selectedPhotos.add(photoData.photos.get(index));
            } else {
                photoData.selectedPhotos.remove(photoData.photos.get(index));
            }
        }

        @Override
        public boolean isSelected(int index) {
            return photoData.selectedPhotos.contains(photoData.photos.get(index));
        }

        @Override
        public int getSelectedCount() {
            return photoData.selectedPhotos.size();
        }
    };

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each visit purges what has lain in this tool's recycle bin over seven days.
        JobIntentService.enqueueWork(this, CleanPhotoRecycleBinJobIntentService.class, 180913, new Intent());
        setContentView(R.layout.activity_similar_photo_main);
        // Uses the same placement string that finish later loads.
        AdsManager.getInstance().notifyAdPrepared(AdType.Interstitial, "I_TR_SimilarPhotos");
        setupTitleBar(false);

        sizeText = (TextView) findViewById(R.id.tv_size);
        sizeUnitText = (TextView) findViewById(R.id.tv_size_unit);
        statusText = (TextView) findViewById(R.id.tv_status);

        // Each gap is the font's space between top and ascent. For example, a size text with top
        // -50 and ascent -44 gives 6, and a unit text with top -20 and ascent -18 gives 2. The
        // unit text is then moved 4 px down.
        float sizeTextHeightGap = Math.abs(sizeText.getPaint().getFontMetrics().top -
                sizeText.getPaint().getFontMetrics().ascent);
        float sizeUnitTextHeightGap = Math.abs(sizeUnitText.getPaint().getFontMetrics().top -
                sizeUnitText.getPaint().getFontMetrics().ascent);
        sizeUnitText.setTranslationY(sizeTextHeightGap - sizeUnitTextHeightGap);

        keepBestLayout = (ViewGroup) findViewById(R.id.fl_keep_best);
        keepBestSwitch = (SwitchCompat) findViewById(R.id.switch_keep_best);

        preparingView = findViewById(R.id.v_preparing);
        scanAnimationView = (ScanAnimationView) preparingView.findViewById(R.id.preparing_scan_view);
        preparingDescText = (TextView) preparingView.findViewById(R.id.tv_preparing_desc);

        ThinkRecyclerView photosRecyclerView = (ThinkRecyclerView) findViewById(R.id.rv_photos);
        photosRecyclerView.setHasFixedSize(true);
        photosRecyclerView.setItemAnimator(null);

        // The width in dp is cast to int and divided by 140, with a floor of 3 columns: 360 dp
        // gives 2 and is raised to 3, while 800 dp gives 5.
        int spanCount = Math.max(3, (int) AndroidUtils.getScreenWidthDp(this) / 140);
        layoutManager = new GridLayoutManager(this, spanCount);
        layoutManager.setSpanSizeLookup(new SpanSizeProvider(this));
        photosRecyclerView.setLayoutManager(layoutManager);

        photoAdapter = new PhotoAdapter();
        photoAdapter.selectionListener = adapterListener;
        photosRecyclerView.setAdapter(photoAdapter);

        emptyView = findViewById(R.id.v_empty_view);
        emptyView.findViewById(R.id.tv_clean_other_junk).setOnClickListener(
                new ViewClickDispatcher(this, 4));

        loadingBar = (ProgressBar) findViewById(R.id.cpb_loading);
        loadingBar.setIndeterminate(true);

        bottomBar = findViewById(R.id.v_bottom_bar);

        // The switch listener also runs when showUpdate turns the switch on.
        keepBestSwitch.setOnCheckedChangeListener(new KeepBestListener(this));

        cleanButton = (Button) bottomBar.findViewById(R.id.btn_clean);
        cleanButton.setOnClickListener(new ActionClickListener(this, 5));

        // Only a fresh creation requests permission. A recreated activity does not request it
        // again, so this path does not start a new scan.
        if (savedInstanceState == null) {
            requestStoragePermission();
        }

        // Records when the screen was last entered, under the same preferences file that the
        // developer screen uses.
        long currentTimeMillis = System.currentTimeMillis();
        SharedPreferences prefs = getSharedPreferences("similar_photo", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs != null ? prefs.edit() : null;
        if (editor != null) {
            editor.putLong("last_entered_similar_photos_time", currentTimeMillis);
            editor.apply();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // refresh span count when screen orientation changed.
        if (layoutManager != null) {
            // Same formula as in onCreate, so a rotation to a wider screen can add columns.
            int spanCount = Math.max(3, (int) AndroidUtils.getScreenWidthDp(this) / 140);
            layoutManager.setSpanCount(spanCount);
        }
    }

    @Override
    public int getPermissionRequestCode() {
        return R.string.title_similar_photos;
    }

    @Override
    public void onPermissionGranted() {
        // This is the only place in this class that starts a scan.
        presenterDelegate.getPresenter().startScan();
    }

    @Override
    public void onPermissionDenied() {
        // Do nothing
    }

    /**
     * In scan mode only progressPercent is shown, as a number with "%". Otherwise only totalSize
     * is used, split by formatSize into a number and a unit.
     */
    public void updateSizeText(int progressPercent, boolean isScan, long totalSize) {
        if (isScan) {
            sizeText.setText(String.valueOf(progressPercent));
            sizeUnitText.setText("%");
            statusText.setText(R.string.scanning);
        } else {
            Pair<String, String> sizeResult = FastScrollerKt.formatSize(totalSize);
            sizeText.setText((CharSequence)sizeResult.first);
            sizeUnitText.setText((CharSequence)sizeResult.second);
            statusText.setText(R.string.photos_totally);
        }
    }

    /**
     * Called with false from onCreate and with true from hideProgress. The recycle bin action is
     * built in both cases but attached only when showInfo is true, and each branch installs its
     * own back-arrow listener.
     */
    public void setupTitleBar(boolean showInfo) {
        ArrayList<TitleBar.j_2> titleItems = new ArrayList<>();
        titleItems.add(new TitleBar.j_2(
                new TitleBar.b_2(R.drawable.ic_vector_recycle_bin),
                new TitleBar.e_2(R.string.recycle_bin),
                new CallbackForwarder(this)));
        TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
        if (showInfo) {
            TitleBar.a_2 titleView = titleBar.getConfigure();
            titleView.g(R.string.title_similar_photos);
            titleBar.f = titleItems;
            titleView.k(R.drawable.th_ic_vector_arrow_back, new ToolbarClickListener(this, 6));
            titleView.b();
        } else {
            TitleBar.a_2 titleView = titleBar.getConfigure();
            titleView.g(R.string.title_similar_photos);
            titleView.k(R.drawable.th_ic_vector_arrow_back, new CleanJunkClickListener(this, 5));
            titleView.b();
        }
    }

    @Override
    public PhotoProvider getPhotoProvider() {
        return photoSelectionCallbacks;
    }

    @Override
    public void showStart() {
        preparingView.setVisibility(View.VISIBLE);
        scanAnimationView.post(new ScanAnimationStarter(scanAnimationView));
        // After an 8,000 ms delay the extra description text becomes visible.
        preparingDescText.postDelayed(showDescRunnable, 8000L);
        bottomBar.setVisibility(View.GONE);
        keepBestLayout.setVisibility(View.GONE);
        scanStartTime = SystemClock.elapsedRealtime();
        // The adapter stays in loading mode until showUpdate or showTimeline clears the flag.
        photoAdapter.loading = true;
    }

    @Override
    public void updateRange(int total, int progress) {
        // Integer percent: progress 37 of 150 gives 3700 / 150 = 24. A total of 0 would throw
        // ArithmeticException, so callers must pass a positive total.
        int progressPercent = (100 * progress) / total;
        updateSizeText(progressPercent, true, 0L);
    }

    @Override
    public void showUpdate(long totalSize, List photoGroups) {
        scanAnimationView.stop();
        preparingDescText.removeCallbacks(showDescRunnable);
        preparingView.setVisibility(View.GONE);
        loadingBar.setVisibility(View.GONE);

        // With no groups only the empty view is shown. Otherwise the grid, bottom bar and
        // keep-best switch appear.
        if (photoGroups.isEmpty()) {
            updateSizeText(0, false, totalSize);
            photoAdapter.loading = false;
            photoAdapter.notifyDataSetChanged();
            emptyView.setVisibility(View.VISIBLE);
        } else {
            photoAdapter.setItems(photoGroups);
            photoAdapter.loading = false;
            updateSizeText(0, false, totalSize);
            // Called after setItems and before the redraw, so the items are prepared by the time
            // they are displayed.
            photoAdapter.prepareItems();
            photoAdapter.notifyDataSetChanged();
            bottomBar.setVisibility(View.VISIBLE);
            keepBestLayout.setVisibility(View.VISIBLE);
            // If this changes the switch state, it fires the KeepBestListener attached in
            // onCreate.
            keepBestSwitch.setChecked(true);
        }

        if (CleanTimeStore.isDebugMode(this)) {
            // Whole seconds, rounded down by integer division: 12,345 ms shows as 12s.
            long elapsedTime = (SystemClock.elapsedRealtime() - scanStartTime) / 1000L;
            Toast.makeText(AlvaVelMainActivity.this, "Find Complete, " + elapsedTime + "s", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void showSummary(List<SimilarPhotoGroup> photoGroups) {
        // Replaces the grid contents without touching the empty view or the bar visibility.
        loadingBar.setVisibility(View.GONE);
        photoAdapter.setItems(photoGroups);
    }

    @Override
    public void showNotice(int progressPercent, String progressText) {
        Context appContext = getApplicationContext();

        // The percentage is passed as the dialog's total. indeterminate is cleared only when it is
        // above 0, and otherwise keeps its default.
        ConfigFragment.DecompressOptions options = new ConfigFragment.DecompressOptions();
        options.title = appContext.getString(R.string.deleting);
        options.total = progressPercent;
        if (progressPercent > 0) {
            options.indeterminate = false;
        }
        options.message = progressText;

        ConfigFragment dialog = new ConfigFragment();
        Bundle parameterArgs = new Bundle();
        parameterArgs.putParcelable("parameter", options);
        dialog.setArguments(parameterArgs);
        dialog.listener = null;
        // showProgressPercent and showTimeline find this dialog again by this tag.
        dialog.show(this, "clean_photos_progress_dialog");
    }

    @Override
    public void showProgressPercent(int percent) {
        // Does nothing if the progress dialog is not currently shown.
        ConfigFragment dialog = (ConfigFragment) getSupportFragmentManager().findFragmentByTag("clean_photos_progress_dialog");
        if (dialog != null) {
            dialog.setProgress(percent);
        }
    }

    @Override
    public void hideProgress() {
        scanAnimationView.stop();
        preparingDescText.removeCallbacks(showDescRunnable);
        preparingView.setVisibility(View.GONE);
        // Switches the title bar to the variant that carries the recycle bin action.
        setupTitleBar(true);
    }

    @Override
    public void dismiss() {
        photoAdapter.notifyDataSetChanged();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void finish() {
        // The activity is not closed right away; finishActivity runs only from one of the two
        // callbacks below.
        InterstitialAds.loadInterstitial(this, "I_TR_SimilarPhotos", new InterstitialAds.InterstitialCallback() {
            @Override
            public final void onFailedToShow(Activity activity) {
                int index = AlvaVelMainActivity.DEFAULT_INDEX;
                AlvaVelMainActivity.this.finishActivity();
            }

            @Override
            public final void onShowed() {
                int index = AlvaVelMainActivity.DEFAULT_INDEX;
                AlvaVelMainActivity.this.finishActivity();
            }
        });
    }

    @Override
    public void showTimeline(ArrayList timeline, long totalSize, int deleteCount) {
        // Closes the deletion progress dialog opened by showNotice before the grid is rebuilt.
        dismissDialogSafely("clean_photos_progress_dialog");
        if (timeline.isEmpty()) {
            // When nothing is left, the adapter is cleared with null and the clean controls are
            // hidden.
            photoAdapter.setItems(null);
            photoAdapter.loading = false;
            updateSizeText(0, false, totalSize);
            photoAdapter.notifyDataSetChanged();
            emptyView.setVisibility(View.VISIBLE);
            bottomBar.setVisibility(View.GONE);
            keepBestLayout.setVisibility(View.GONE);
        } else {
            photoAdapter.setItems(timeline);
            photoAdapter.loading = false;
            updateSizeText(0, false, totalSize);
            photoAdapter.notifyDataSetChanged();
            bottomBar.setVisibility(View.VISIBLE);
            keepBestLayout.setVisibility(View.VISIBLE);
        }
        // The success toast is shown in both branches and reports the delete count passed in.
        String desc = getString(R.string.desc_clean_similar_photos_success, deleteCount);
        Toast.makeText(AlvaVelMainActivity.this, desc, Toast.LENGTH_SHORT).show();
    }

    /**
     * Confirmation dialog for cleaning the selected photos, built from the "count" and "size"
     * arguments. The same Bundle is passed on to the clean listener of the positive button.
     */
    public static class ConfirmCleanDialogFragment
            extends BaseDialogFragment.ActionTarget<AlvaVelMainActivity> {
        public static final int DIALOG_INDEX = 0;

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            Bundle args = getArguments();
            // The arguments must be set; a missing key reads back as 0.
            int photoCount = args.getInt("count");
            long totalSize = args.getLong("size");

            View view = View.inflate(getContext(),
                    R.layout.dialog_confirm_clean_similar_photos, null);

            TextView photoCountText = (TextView) view.findViewById(R.id.tv_selected_count_desc);
            TextView totalSizeText = (TextView) view.findViewById(R.id.tv_total_size_desc);
            photoCountText.setText(getString(R.string.desc_selected_photos_count, photoCount));
            totalSizeText.setText(getString(R.string.desc_total_size_of_photos,
                    SizeFormatter.format(1, totalSize)));

            BaseDialogFragment.DialogBuilder builder = new BaseDialogFragment.DialogBuilder(getContext());
            builder.setTitle(R.string.dialog_title_confirm_to_clean);
            builder.customView = view;
            builder.setPositiveButton(R.string.clean, new CleanConfirmListener(this, args), true);
            builder.setNegativeButton(R.string.cancel, null);
            return builder.create();
        }
    }

    /**
     * Neither hook names an interstitial placement; the ad on leaving is handled in finish
     * instead.
     */
    @Override
    public String getInterstitialPlacementOnBack() {
        return null;
    }

    @Override
    public String getInterstitialPlacementBeforeResult() {
        return null;
    }

    @Override
    public void onResumeAfterAd() {
    }
}
