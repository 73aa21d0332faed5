/*
 * Shows the photos in the recycle bin and the outcome of deleting or restoring them. onCreate
 * reads album_id and asks the presenter to load deleted photos, and showImages fills a grid with
 * them and puts their total size in the title. The progress dialogs opened by showDeletingProgress
 * and showRestoringProgress are found again by tag and dismissed in showDeleteResult and
 * onRestoreFinished. After a delete result the page swaps to a completion view, which makes back
 * go through an interstitial; after a restore, the completed screen opens only if the presenter
 * reports every item processed.
 */
package ora.lib.fenbevex.ui.activity;

import app.ui.ViewActionClickListener;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseActivity;
import app.device.AndroidUtils;
import app.device.LocaleFormatter;
import app.device.SizeFormatter;
import app.dialog.ConfigFragment;
import app.interstitial.InterstitialAds;
import app.fenbevex.adapter.RecycleBinAdapter;

import browser.web.file.ora.R;

import com.github.chrisbanes.photoview.PhotoView;
import com.welvelix.common.ui.view.TitleBar;

import dranenia.RecycleBinClickListener;
import dranenia.RecycleBinConfirmListener;

import swipecontract.RecycleBinView;
import swipecontract.RecycleBinPresenter;

import app.completed.model.CleanItem;

import photoview.BasePhotoProvider;
import photoview.PhotoInfo;
import photoview.PhotoProvider;
import photoview.PhotoProviderOwner;

import mvp.PresenterBinding;

import mvp.PresenterHolder;

import java.util.List;
import java.util.Locale;

import app.ads5.AnalyticsScreen;
import admodel.AdType;

import com.bumptech.glide.Glide;
import ora.lib.fenbevex.ui.presenter.FenbeVexRecycleBinPresenter;
import com.velvotra.core.AdsManager;

@PresenterBinding(FenbeVexRecycleBinPresenter.class)
public class FenbeVexRecycleBinActivity extends BaseActivity<RecycleBinPresenter> implements RecycleBinView, PhotoProviderOwner, AnalyticsScreen {

    public RecyclerView recyclerView;
    /**
     * Null until showImages runs; photoPagerAdapter dereferences it, so the photo provider works
     * only after photos are loaded.
     */
    public RecycleBinAdapter adapter;
    public View emptyTrashButton;
    public View restoreAllButton;
    public TitleBar titleBar;
    public static final int defaultIndex = 0;
    /**
     * Exposes the adapter's current items to a photo viewer by index; getPhotoInfo returns the
     * item itself as its PhotoInfo.
     */
    public final PhotoProvider photoPagerAdapter = new BasePhotoProvider() {

        @Override
        public int getCount() {
            return adapter.items.size();
        }

        @Override
        public void bindPhoto(final PhotoView photoView, int index) {
            // Glide loads the image from the item's path; index must be below getCount.
            Glide.with(photoView.getContext()).load(adapter.items.get(index).path).into(photoView);
        }

        @Override
        public PhotoInfo getPhotoInfo(int index) {
            return adapter.items.get(index);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_swipe_clean_recycle_bin);

        AdsManager.getInstance().notifyAdPrepared(AdType.Interstitial, "I_FenbeVex");

        this.titleBar = this.findViewById(R.id.v_title_bar);
        TitleBar.a_2 titleBuilder = titleBar.getConfigure();

        titleBuilder.k(R.drawable.th_ic_vector_arrow_back, new com.applovin.impl.mediation.debugger.ui.testmode.d_2(this, 7));
        titleBuilder.b();
        this.recyclerView = this.findViewById(R.id.v_recyclerview);
        this.emptyTrashButton = this.findViewById(R.id.btn_empty_trash);
        this.restoreAllButton = this.findViewById(R.id.btn_restore_all);

        // A missing album_id falls back to 0, which is passed to the presenter unchanged.
        long savedAlbumPath = getIntent().getLongExtra("album_id", 0);

        presenterHolder.getPresenter().loadDeletedPhotos(savedAlbumPath);

        // System and gesture back presses go to handleBack instead of the default finish.
        getOnBackPressedDispatcher().addCallback(this, new androidx.activity.OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                handleBack();
            }
        });
    }

    /**
     * While v_complete is GONE the screen simply finishes. Once it is VISIBLE or INVISIBLE, an
     * interstitial is shown first and the activity closes through finishActivity whether or not
     * the ad showed.
     */
    public void handleBack() {
        boolean isCleanCompleted = findViewById(R.id.v_complete).getVisibility() == View.GONE ? false : true;
        if (!isCleanCompleted) {
            finish();
        } else {
            InterstitialAds.showInterstitial(this, "I_FenbeVex", new InterstitialAds.InterstitialCallback() {

                @Override
                public void onShowed() {
                    finishActivity();
                }

                @Override
                public void onFailedToShow(Activity activity) {
                    finishActivity();
                }
            });
        }
    }

        /**
         * Rebuilds the title text as the trash bin label followed by the total size in
         * parentheses.
         */
        public void updateTitle(long totalSize) {
            TitleBar.a_2 titleBuilder = titleBar.getConfigure();
            titleBuilder.h(String.format(Locale.getDefault(), "%s (%s)", getString(R.string.trash_bin), SizeFormatter.format(1, totalSize)));
            titleBuilder.b();
        }

    @Override
    public void showImages(List<CleanItem> photoList) {
        // A null or empty list closes the screen at once, so the grid, title size and button
        // listeners are not set up.
        if (photoList == null || photoList.isEmpty()) {
            finish();
            return;
        }

        int widthDp = (int) AndroidUtils.getScreenWidthDp(this);
        // The grid has at least 3 columns and otherwise one per 140 dp of width: 600 dp gives
        // 600/140 = 4 columns, while 360 dp gives 2, which is raised to 3.
        int spanCount = Math.max(3, widthDp / 140);

        this.adapter = new RecycleBinAdapter(photoList, new RecycleBinListenerImpl(this));
        final GridLayoutManager layoutManager = new GridLayoutManager(this, spanCount);

        this.recyclerView.setAdapter(this.adapter);
        this.recyclerView.setLayoutManager(layoutManager);

        updateTitle(adapter.getTotalSize());

        // Both button listeners are attached only here, so before photos load the buttons have no
        // click handlers.
        this.emptyTrashButton.setOnClickListener(new com.applovin.impl.mediation.debugger.ui.testmode.e_2(this, 7));

        this.restoreAllButton.setOnClickListener(new ViewActionClickListener(this, 7));
    }

    @Override
    public void showRestoringProgress() {
        // Non-cancelable progress dialog with no title; its tag restoring_images is what
        // onRestoreFinished looks up to dismiss it.
        ConfigFragment configFragment = new ConfigFragment();
        ConfigFragment.DecompressOptions options = new ConfigFragment.DecompressOptions();
        options.message = getApplicationContext().getString(R.string.restoring);
        options.cancelable = false;
        options.showProgress = true;
        options.title = null;
        Bundle parameterArgs = new Bundle();
        parameterArgs.putParcelable("parameter", options);
        configFragment.setArguments(parameterArgs);
        configFragment.listener = null;
        configFragment.show(FenbeVexRecycleBinActivity.this, "restoring_images");
    }

    @Override
    public void showDeletingProgress() {
        // Built the same way as the restore dialog but tagged deleting_images, the tag
        // showDeleteResult dismisses.
        ConfigFragment configFragment = new ConfigFragment();
        ConfigFragment.DecompressOptions options = new ConfigFragment.DecompressOptions();
        options.message = getApplicationContext().getString(R.string.deleting);
        options.cancelable = false;
        options.showProgress = true;
        options.title = null;
        Bundle parameterArgs = new Bundle();
        parameterArgs.putParcelable("parameter", options);
        configFragment.setArguments(parameterArgs);
        configFragment.listener = null;
        configFragment.show(FenbeVexRecycleBinActivity.this, "deleting_images");
    }

    @Override
    public void onRestoreFinished() {
        Fragment f = getSupportFragmentManager().findFragmentByTag("restoring_images");
        // The instanceof check also skips the dismiss when no fragment with that tag is attached.
        if (f instanceof ConfigFragment) {
            ConfigFragment configFragment = (ConfigFragment) f;
            configFragment.dismissSafely(this);
        }
        PresenterHolder<RecycleBinPresenter> presenterHolder = this.presenterHolder;
        // The completed screen opens with the presenter's album date only when all items are
        // processed; the recycle bin finishes either way.
        if (presenterHolder.getPresenter().isAllProcessed()) {
            FenbeVexCompletedActivity.start(FenbeVexRecycleBinActivity.this, presenterHolder.getPresenter().getAlbumFormatDate());
        }
        this.finish();
    }

    /** The recycle bin adapter's listener: its clicks act on this screen. */
    public static final class RecycleBinListenerImpl implements RecycleBinAdapter.RecycleBinListener {
        public final FenbeVexRecycleBinActivity activity;

        public RecycleBinListenerImpl(FenbeVexRecycleBinActivity activity) {
            this.activity = activity;
        }
    }

    /**
     * Value and unit text for the freed-space labels, kept apart so each can go to its own
     * TextView.
     */
    public static final class FormattedSize {
        public final String sizeValue;
        public final String sizeUnit;

        public FormattedSize(String sizeValue, String sizeUnit) {
            this.sizeValue = sizeValue;
            this.sizeUnit = sizeUnit;
        }
    }

    @Override
    public void showDeleteResult(int deletedCount, long freedSpaceBytes, final String noMediaTag) {
        // Closes the deleting progress dialog, if it is still attached, before the result is
        // shown.
        Fragment f = getSupportFragmentManager().findFragmentByTag("deleting_images");
        if (f instanceof ConfigFragment) {
            ConfigFragment configFragment = (ConfigFragment) f;
            configFragment.dismissSafely(this);
        }

        // The title becomes noMediaTag, and the back icon gets a listener built with the same tag.
        TitleBar.a_2 titleBuilder = titleBar.getConfigure();
        titleBuilder.h(noMediaTag);
        titleBuilder.k(R.drawable.th_ic_vector_arrow_back, new RecycleBinClickListener(this, noMediaTag));
        titleBuilder.b();


        final FormattedSize formattedSize;
        // Zero is shown as 0 KB rather than 0 B.
        if (freedSpaceBytes == 0) {
            formattedSize = new FormattedSize("0", "KB");
        } else if (freedSpaceBytes < 1024) {
            formattedSize = new FormattedSize(Long.toString(freedSpaceBytes), "B");
        } else {
            // exp is the whole power of 1024 at or below the size, formatted in the locale from
            // LocaleFormatter: 1536 bytes gives exp 1, value 1.5 and prefix K (index 0 of KMGTPE),
            // so 1.5 KB; 5,242,880 bytes gives exp 2, so 5.0 MB.
            final int exp = (int) (Math.log(freedSpaceBytes) / Math.log(1024));
            final String prefix = "" + "KMGTPE".charAt(exp - 1);
            final Locale locale = LocaleFormatter.getLocale();
            formattedSize = new FormattedSize(String.format(locale, "%.1f", freedSpaceBytes / Math.pow(1024, exp)), String.format(locale, "%sB", prefix));
        }

        String photosCount = getResources().getQuantityString(R.plurals.photos_count, deletedCount, (Integer) deletedCount);
        // Only digits, dots and commas are kept, and their count marks where the leading number
        // ends, so the spans below assume the count comes first and the rest has no digits: 12
        // photos keeps 12, length 2.
        String numbersOnly = photosCount.replaceAll("[^0-9.,]", "");
        SpannableStringBuilder builder = new SpannableStringBuilder(photosCount);
        // The number gets 24 dp bold (style 1 is Typeface.BOLD) and the rest 16 dp in text_main
        // colour; 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE.
        builder.setSpan(new AbsoluteSizeSpan(24, true), 0, numbersOnly.length(), 33);
        builder.setSpan(new StyleSpan(1), 0, numbersOnly.length(), 33);
        builder.setSpan(new AbsoluteSizeSpan(16, true), numbersOnly.length(), photosCount.length(), 33);
        builder.setSpan(new ForegroundColorSpan(getColor(R.color.text_main)), numbersOnly.length(), photosCount.length(), 33);
        ((TextView) findViewById(R.id.tv_free_up_size)).setText(formattedSize.sizeValue);
        ((TextView) findViewById(R.id.tv_free_up_size_unit)).setText(formattedSize.sizeUnit);
        ((TextView) findViewById(R.id.tv_deleted_count)).setText(builder);

        // Hiding v_trash_bin and showing v_complete also switches
        // handleBack to the interstitial path.
        findViewById(R.id.v_trash_bin).setVisibility(View.GONE);
        findViewById(R.id.v_complete).setVisibility(View.VISIBLE);
        findViewById(R.id.btn_got_it).setOnClickListener(new RecycleBinConfirmListener(this, noMediaTag));
    }

    @Override
    public Context getContext() {
        return FenbeVexRecycleBinActivity.this;
    }

    @Override
    public PhotoProvider getPhotoProvider() {
        return this.photoPagerAdapter;
    }
}
