/*
 * Main screen of the screenshot cleaner. It requests storage permission, then lets the presenter
 * load screenshot groups, which come back through showScreenshots into a grouped grid with a
 * header row. Selection changes flow from the adapter to ScreenshotMainListener and from the photo
 * viewer to photoGridListener. Both write into each group's selectedImages set. Cleaning runs with
 * a progress dialog, found again by its fragment tag, and ends with a toast. Opening the screen
 * queues a purge of old recycle-bin entries, and returning from the recycle bin with result 257
 * makes the presenter clearAll again.
 */
package ora.lib.screenshotclean.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import androidx.core.app.JobIntentService;
import ora.lib.screenshotclean.service.CleanScreenshotRecycleBinJobIntentService;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.groupedlist.GroupedAdapter;
import app.base.StoragePermissionActivity;
import app.ads5.AnalyticsScreen;
import app.device.AndroidUtils;
import app.device.SizeFormatter;
import app.dialog.BaseDialogFragment;
import app.dialog.ConfigFragment;
import app.interstitial.InterstitialAds;
import app.ui.fastscroll.FastScrollerKt;
import cast.photo.DialogClickListener;
import scheduling.CallbackAdapter;
import browser.web.file.ora.R;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;
import com.welvelix.common.ui.view.TitleBar;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import screenshot.contract.ScreenshotMainPresenterContract;
import screenshot.contract.ScreenshotMainView;

import ora.lib.common.ui.view.ImageCheckBox;
import ora.lib.screenshotclean.ui.presenter.ScreenshotMainPresenter;

import screenshot.model.ScreenshotGroup;
import screenshot.model.ScreenshotImage;

import screenshot.ui.ScreenshotSpanSizeLookup;
import duplicatelisteners.DividerScrollListener;
import screenshot.ui.ScreenshotFastScrollCallback;

import photoview.PhotoInfo;
import photoview.PhotoProvider;
import photoview.PhotoProviderOwner;

import screenshot.list.ScreenshotAdapter;

import compat.ColorResolver;
import mvp.PresenterBinding;
import admodel.AdType;
import com.velvotra.core.AdsManager;

@SuppressWarnings("RedundantSuppression")
@PresenterBinding(ScreenshotMainPresenter.class)
public class ScreenshotMainActivity extends StoragePermissionActivity<ScreenshotMainPresenterContract> implements ScreenshotMainView, PhotoProviderOwner, AnalyticsScreen {

    /**
     * Becomes the id on the cleaning progress dialog's options in showCleanProgressDialog.
     */
    public static final String CLEAN_PROGRESS_REQUEST_ID = String.valueOf(23082501);
    public View buttonBar;
    public View  emptyView;
    public Button cleanButton;
    public ProgressBar loadingProgress;
    public ImageCheckBox selectAllCheckBox;

    public GridLayoutManager layoutManager;
    public ScreenshotAdapter adapter;

    @Override
    public final int getPermissionRequestCode() {
        return R.string.title_screenshot_clean;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each visit purges what has lain in this tool's recycle bin over seven days.
        JobIntentService.enqueueWork(this, CleanScreenshotRecycleBinJobIntentService.class, 180912, new Intent());


        setContentView(R.layout.activity_screenshots_main);

        // Uses the same placement name that finish() later passes to
        // InterstitialAds.loadInterstitial.
        AdsManager.getInstance().notifyAdPrepared(AdType.Interstitial, "I_TR_ScreenshotCleaner");

        ArrayList<TitleBar.j_2> titleMenuItems = new ArrayList<>();

        // The only title-bar action: the recycle-bin icon with its label.
        TitleBar.j_2 configureMenuItem = new TitleBar.j_2(
                new TitleBar.b_2(R.drawable.ic_vector_recycle_bin),
                new TitleBar.e_2(R.string.recycle_bin),
                new CallbackAdapter(this, 8));
        titleMenuItems.add(configureMenuItem);

        TitleBar titleBar = findViewById(R.id.title_bar);
        TitleBar.a_2 configure = titleBar.getConfigure();
        configure.g(R.string.title_screenshot_clean);
        titleBar.f = titleMenuItems;
        // The back arrow calls the overridden finish(), so leaving this way also goes through the
        // interstitial flow.
        configure.k(R.drawable.th_ic_vector_arrow_back, (v1) -> finish());
        configure.b();

        loadingProgress = findViewById(R.id.pb_loading);
        emptyView = findViewById(R.id.v_empty_view);
        selectAllCheckBox = findViewById(R.id.cb_select_all);
        buttonBar = findViewById(R.id.v_button_bar);

        cleanButton = findViewById(R.id.btn_clean);
        cleanButton.setOnClickListener(new com.applovin.impl.mediation.debugger.ui.testmode.b_2(this, 5));

        findViewById(R.id.v_select_all_area).setOnClickListener(new com.applovin.impl.mediation.debugger.ui.testmode.c_2(this, 9));
        findViewById(R.id.tv_clean_other_junk).setOnClickListener(new com.applovin.impl.mediation.debugger.ui.testmode.d_2(this, 6));

        View dividerView = findViewById(R.id.v_title_bar_divider);
        // The divider starts hidden. The same view is handed to DividerScrollListener below.
        dividerView.setVisibility(View.GONE);

        RecyclerView rvScreenShots = findViewById(R.id.rv_screenshots);
        rvScreenShots.setHasFixedSize(true);

        // At least three columns, otherwise one column per 140dp of width. For example, 360dp
        // gives 360/140 = 2, raised to 3, and 840dp gives 6.
        int spanCount = Math.max(3, (int) AndroidUtils.getScreenWidthDp(this) / 140);
        layoutManager = new GridLayoutManager(this, spanCount);
        layoutManager.setSpanSizeLookup(new ScreenshotSpanSizeLookup(this));

        rvScreenShots.setLayoutManager(layoutManager);
        adapter = new ScreenshotAdapter();
        // adapterListener is a field initializer, so it already exists when onCreate runs and can
        // be handed over here.
        adapter.listener = adapterListener;
        rvScreenShots.setAdapter(adapter);
        rvScreenShots.addOnScrollListener(new DividerScrollListener(dividerView));

        FastScrollerKt.setupFastScroller(rvScreenShots, false, new ScreenshotFastScrollCallback(this));

        // Permission is requested only on first creation. A recreated activity, after a
        // configuration change or process restore, skips the request.
        if(savedInstanceState == null)
        {
            requestStoragePermission();
        }
    }

    @Override
    public final void onPermissionGranted() {
        // Loading starts here, only once permission is granted.
        presenterDelegate.getPresenter().clearAll();
        long time = System.currentTimeMillis();
        // Records when the user last entered the cleaner, in milliseconds, under the
        // screenshot_cleaner preferences.
        SharedPreferences preferences = getSharedPreferences("screenshot_cleaner", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences != null ? preferences.edit() : null;
        if(editor != null)
        {
            editor.putLong("last_entered_screenshot_time", time);
            editor.apply();
        }
    }

    @Override
    public final void onPermissionDenied() {

    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // 257 is the result ScreenshotRecycleBinActivity.finish sets when at least one item was
        // restored, so the list is reloaded to show the restored screenshots.
        if(requestCode == 17 && resultCode == 257)
        {
            presenterDelegate.getPresenter().clearAll();
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The layoutManager is null only if onCreate has not yet set it. The span count is
        // recomputed with the same width rule, so rotating changes the column count.
        if(layoutManager != null)
        {
            int spanCount = Math.max(3, (int) AndroidUtils.getScreenWidthDp(this) / 140);
            layoutManager.setSpanCount(spanCount);
        }
    }

    @Override
    public final void showLoading() {
        loadingProgress.setVisibility(View.VISIBLE);
    }

    @Override
    public final void showScreenshots(long time, List screenshots) {

        buttonBar.setVisibility(View.VISIBLE);
        // The button bar is shown even for an empty result, beside the empty view.
        emptyView.setVisibility((screenshots.isEmpty())? View.VISIBLE : View.GONE);
        loadingProgress.setVisibility(View.GONE);
        Long headerTime = time;
        // The first call adds the header row at position 0, and later calls only refresh it.
        // Calling notifyItemInserted again would make the RecyclerView count one row too many.
        boolean hadHeader = adapter.hasHeader();
        adapter.header = headerTime;
        if(!hadHeader)
        {
            adapter.notifyItemInserted(0);
        }
        else
        {
            adapter.notifyItemChanged(0);
        }
        adapter.setGroups(screenshots);
        // allImages is the flat list, in group order, that photoGridListener reads by position. It
        // is cleared first so a reload doesn't append duplicates.
        ArrayList allImages = adapter.allImages;
        allImages.clear();
        for(ScreenshotGroup group : (List<ScreenshotGroup>) screenshots)
        {
            allImages.addAll(group.images);
        }
        // A full refresh follows because setGroups replaced the whole structure. updateSelectionUi
        // then brings the selection controls in line with the new groups.
        adapter.notifyDataSetChanged();
        adapter.updateSelectionUi();
    }

    @Override
    public final void showCleanProgressDialog(int total) {
        Context applicationContext = getApplicationContext();
        ConfigFragment.DecompressOptions progressOptions = new ConfigFragment.DecompressOptions();
        progressOptions.message = applicationContext.getString(R.string.cleaning);
        progressOptions.total = total;
        if(progressOptions.total > 0L)
        {
            progressOptions.cancelable = false;
        }
        progressOptions.id = CLEAN_PROGRESS_REQUEST_ID;
        ConfigFragment fragment = new ConfigFragment();
        Bundle parameterArgs = new Bundle();
        parameterArgs.putParcelable("parameter", progressOptions);
        fragment.setArguments(parameterArgs);
        fragment.listener = null;
        // updateCleanProgress and onCleanFinished find the dialog again by this tag.
        fragment.show(getSupportFragmentManager(), "clean_screenshots_progress_dialog");
    }

    @Override
    public final void updateCleanProgress(int progress) {
        // The dialog may already be gone, for example after dismissal. A null result makes the
        // update a no-op.
        ConfigFragment fragment = (ConfigFragment) getSupportFragmentManager().findFragmentByTag("clean_screenshots_progress_dialog");
        if(fragment != null)
        {
            fragment.setProgress(progress);
        }
    }

    @Override
    public final void onCleanFinished(int cleaned) {
        // Closes the progress dialog before the toast, which reports the cleaned count from the
        // presenter.
        dismissDialogSafely("clean_screenshots_progress_dialog");
        Toast.makeText(this, getString(R.string.desc_clean_screenshot_success, cleaned), Toast.LENGTH_SHORT).show();
    }

    public final ScreenshotMainListener adapterListener = new ScreenshotMainListener(this);

    /** The list's selection changes reach the screen (select-all box, clean button) through this. */
    public static final class ScreenshotMainListener implements ScreenshotAdapter.ScreenshotListener {
        public final ScreenshotMainActivity activity;

        public ScreenshotMainListener(ScreenshotMainActivity activity) {
            this.activity = activity;
        }
    }

    @Override
    public final Context getContext() {
        return this;
    }

    @Override
    public final PhotoProvider getPhotoProvider() {
        return photoGridListener;
    }

    /**
     * Feeds the photo viewer. Positions are indexes into adapter.allImages, the flat list across
     * all groups, so they run from 0 to getCount() - 1.
     */
    public final PhotoProvider photoGridListener = new PhotoProvider() {
        @Override
        public final int getCount() {
            return adapter.allImages.size();
        }

        @Override
        public final int getSelectedCount() {
            return adapter.getSelectedItems().size();
        }

        @Override
        public final void bindPhoto(PhotoView view, int position) {

                // Glide loads the screenshot straight from its original path on storage.
                ScreenshotImage image = (ScreenshotImage) adapter.allImages.get(position);
                Glide.with(view.getContext())
                        .load(image.path)
                        .into(view);

        }

        @Override
        public final PhotoInfo getPhotoInfo(int position) {
            // The cast requires every entry of allImages to be a PhotoInfo, or it throws
            // ClassCastException.
            return (PhotoInfo) adapter.allImages.get(position);
        }

        @Override
        public final void setSelected(int position, boolean isSelected) {

            // Each group takes one header slot followed by its images. With group sizes [3, 2] and
            // position 4, the first group gives imagesThrough 3, which is not above 4, so groupEnd
            // becomes 4. The second group starts at 5, and listPosition = 5 + 4 - 3 = 6. A
            // position past the last image leaves listPosition at 0.
            List<ScreenshotGroup> groups = adapter.groups;
            // Map the flat photo index to its position in the grouped list
            int listPosition = 0;
            int groupEnd = 0;
            int imagesBefore = 0;
            for(ScreenshotGroup group : groups)
            {
                int groupStart = groupEnd + 1;
                int size = group.images.size();
                int imagesThrough = imagesBefore + size;
                if(imagesThrough > position)
                {
                    listPosition = groupStart + position - imagesBefore;
                    break;
                }
                groupEnd = groupStart + size;
                imagesBefore = imagesThrough;
            }
            // Position within the grouped rows only. The two header terms cancel, and the notify
            // calls below add the header offset themselves.
            int itemPosition = (adapter.hasHeader() ? 1 : 0) + listPosition - (adapter.hasHeader() ? 1 : 0);
            // Turns the row position back into a group index and a child index, so the selection
            // is changed on the group that owns the image.
            GroupedAdapter.Position resolved = GroupedAdapter.GroupUtils.findPosition(itemPosition, groups);
            ScreenshotGroup group = (ScreenshotGroup) adapter.getGroup(resolved.groupIndex);
            if(group != null)
            {
                ScreenshotImage image = group.getImage(resolved.childIndex);
                if(image != null)
                {
                    HashSet selectedImages = group.selectedImages;
                    if(isSelected)
                    {
                        selectedImages.add(image);
                    }
                    else
                    {
                        selectedImages.remove(image);
                    }
                    // Payload 1 rebinds only the image row, and then the group's own row just
                    // above it (childIndex + 1 rows up), so both checkboxes reflect the change
                    // without a full rebind.
                    adapter.notifyItemChanged((adapter.hasHeader() ? 1 : 0) + itemPosition, Integer.valueOf(1));
                    adapter.notifyItemChanged((adapter.hasHeader() ? 1 : 0) + itemPosition - resolved.childIndex - 1, Integer.valueOf(1));
                    adapter.updateSelectionUi();
                }
            }
        }

        @Override
        public final boolean isSelected(int position) {

            // Reads across all groups' selections, so the answer matches what setSelected wrote
            // into the owning group.
            ScreenshotImage image = (ScreenshotImage) adapter.allImages.get(position);
            return adapter.getSelectedItems().contains(image);
        }

        @Override
        public final boolean isSelectable() {
            // Every photo in this viewer can be toggled, unlike a read-only browse.
            return true;
        }
    };

    @Override
    public final String getInterstitialPlacementOnBack() {
        return null;
    }

    @Override
    public final String getInterstitialPlacementBeforeResult() {
        return null;
    }

    @Override
    public final void onResumeAfterAd() {

    }

    /**
     * Leaving is delayed until the interstitial either shows or fails to show. Both callbacks call
     * finishActivity, so the screen closes in either case.
     */
    @Override
    public final void finish() {
        InterstitialAds.loadInterstitial(this, "I_TR_ScreenshotCleaner", new InterstitialAds.InterstitialCallback() {
            @Override
            public final void onShowed() {
                finishActivity();
            }
            @Override
            public final void onFailedToShow(Activity activity) {
                finishActivity();
            }
        });
    }

    /**
     * Confirmation before cleaning. Its arguments must carry the selected "count" and the total
     * "size" in bytes.
     */
    public static class ConfirmCleanDialogFragment extends BaseDialogFragment.ActionTarget<ScreenshotMainActivity>
    {
        public static final int REQUEST_CODE = 0;

        @Override
        public final Dialog onCreateDialog(Bundle savedInstanceState) {

            Bundle bundle = getArguments();
            // Missing keys make Bundle return 0, so the dialog would show zero items and zero size
            // rather than fail.
            int count = bundle.getInt("count");
            long size = bundle.getLong("size");

            View customView = View.inflate(getContext(), R.layout.dialog_confirm_clean_screenshots, null);
            TextView count_view = customView.findViewById(R.id.tv_selected_count_desc);
            TextView size_view = customView.findViewById(R.id.tv_total_size_desc);
            count_view.setText(getString(R.string.desc_selected_screenshot_count, count));
            // The byte total is turned into readable text by SizeFormatter before it goes into the
            // string.
            size_view.setText(getString(R.string.desc_total_size_of_photos, SizeFormatter.formatSize(1, size)));

            BaseDialogFragment.DialogBuilder builder = new BaseDialogFragment.DialogBuilder(getContext());
            builder.setTitle(R.string.dialog_title_confirm_to_clean);
            builder.customView = customView;
            // Only the positive button has a listener. Cancel just dismisses.
            builder.setPositiveButton(R.string.clean, new DialogClickListener(this, 1), true);
            builder.setNegativeButton(R.string.cancel, null);
            // The red accent marks cleaning as a destructive action.
            int color = ColorResolver.getColor(getActivity(), R.color.main_red);
            builder.useAccentColor = true;
            builder.accentColor = color;
            return builder.build();
        }
    }


}
