/*
 * Runs the files home screen: a storage dashboard, a download card, a grid of file categories and
 * a recent-files list, each shown or hidden by storage permission. The host context supplies the
 * permission check and the file-type callback in onAttach. onCreateView binds the views and
 * applies the permission state, and onViewCreated installs the category grid. The bound presenter
 * is asked to reload or cancel. The FilesView methods here, such as showRecentFiles, the
 * download-card methods, updateStorageUsage and onDecompressResult, update the screen.
 * mDownloadState remembers the card's last state, so the card is redrawn only when that state
 * changes.
 */
package app.files.home;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import baseui.BaseFragment;
import mvp.PresenterBinding;
import app.browser.core.DownloadCard;
import compat.ColorResolver;
import app.core3.Logger2;
import app.device.SizeFormatter;
import app.dialog.ConfigFragment;
import app.dialog.DispatchingClickListener;
import app.filebrowser.recent.RecentFilesAdapter;
import host.FilesHost;
import contract.FilesPresenter2;
import contract.FilesView;
import model.FileItem;
import model.OperationResult;
import cleanjunk.CleanJunkClickListener;
import app.player.floating.ActionClickListener;
import app.player.floating.DialogClickListener;
import app.player.floating.ToolbarClickListener;
import app.remoteconfig.RemoteConfigManager2;
import storage.StorageHelper;
import app.ui.listener2.ClickListener;
import app.ui.listener2.MultiActionClickListener2;
import app.ui.listener4.DelegatingListener;

import browser.web.file.ora.R;

import com.google.android.material.appbar.AppBarLayout;

import java.util.ArrayList;
import java.util.List;

import ora.browser.filebrowser.ui.presenter.FilesPresenter;
import ora.browser.filebrowser.ui.view.Dashboard;

@PresenterBinding(FilesPresenter.class)
public class FilesFragment extends BaseFragment<FilesPresenter2> implements FilesView {
    public static final int DEFAULT_ITEM_TYPE;
    public Dashboard mDashboardView;
    public ProgressBar mProgressBar;
    public ConstraintLayout mCleanJunkLayout;
    public View mGrantPermissionView;
    public ConstraintLayout mNoFilesFoundLayout;
    public NestedScrollView mScrollView;
    public RecentFilesAdapter mRecentFilesAdapter;
    public TextView mStorageUsageTextView;
    public TextView mPercentageTextView;
    public RecyclerView mRootsRecyclerView;
    public RecyclerView mRecentFilesRecyclerView;
    public TextView mSeeAllTextView;
    public ImageView mStorageUsageImageView;
    public View mLottieRlView;
    public TextView mDownloadCountText;
    public TextView mDescTextView;
    public View mRlDownload;
    public ImageView mIvHint;
    public ImageView mIconView;
    /**
     * Starts at none, so a first showDownloadIdle call changes nothing, while the first call of
     * any other download method redraws the card.
     */
    public DownloadCard.DownloadState mDownloadState = DownloadCard.DownloadState.none;
    /**
     * Both host references are set in onAttach only when the context implements the matching
     * interface; otherwise they stay null and onStart returns early.
     */
    public FileTypeListener mFileTypeListener;
    public FilesHost mFilesHost;

    static {
        DEFAULT_ITEM_TYPE = 0;
        String tag = Logger2.TAG;
    }

    /**
     * Implemented by the host context to take a chosen item together with its list; this fragment
     * only stores the reference, and onStart needs it to be non-null.
     */
    public interface FileTypeListener {
        void onFileTypeSelected(ArrayList<FileItem> items, FileItem fileItem);
    }

    @Override
    public void showRecentFiles(List<FileItem> recentFileList) {
        // The progress bar that showPermissionGranted showed is hidden whatever the result.
        mProgressBar.setVisibility(View.GONE);
        // A null list and an empty list are handled alike: the list and the See all link hide, and
        // the no-files message shows inside the scroll view.
        if (recentFileList != null && !recentFileList.isEmpty()) {
            mSeeAllTextView.setVisibility(View.VISIBLE);
            mNoFilesFoundLayout.setVisibility(View.GONE);
            mScrollView.setVisibility(View.GONE);
            mRecentFilesRecyclerView.setVisibility(View.VISIBLE);
            RecentFilesAdapter adapter = mRecentFilesAdapter;
            // The whole list is replaced and redrawn with notifyDataSetChanged rather than updated
            // item by item.
            adapter.fileItemList = recentFileList;
            adapter.setItems(recentFileList, false);
            adapter.notifyDataSetChanged();
            adapter.onItemsChanged();
        } else {
            mSeeAllTextView.setVisibility(View.GONE);
            mRecentFilesRecyclerView.setVisibility(View.GONE);
            mScrollView.setVisibility(View.VISIBLE);
            mNoFilesFoundLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showPermissionGranted() {
        // Falls back to the grant prompt when the host reports no storage permission, so callers
        // need not check first.
        if (!mFilesHost.hasStoragePermissions()) {
            showNoPermission();
        } else {
            mRecentFilesRecyclerView.setVisibility(View.GONE);
            mGrantPermissionView.setVisibility(View.GONE);
            mNoFilesFoundLayout.setVisibility(View.GONE);
            mScrollView.setVisibility(View.VISIBLE);
            // The progress bar stays visible until showRecentFiles hides it.
            mProgressBar.setVisibility(View.VISIBLE);
            presenterDelegate.getPresenter().reloadFiles();
        }
    }

    @Override
    public void showDownloadIdle() {
        // Each download-card method first compares against mDownloadState, so repeated calls with
        // the same state do no view work; the idle state brings back the plain icon and the
        // default description.
        if (mDownloadState != DownloadCard.DownloadState.none) {
            mDownloadState = DownloadCard.DownloadState.none;
            mIconView.setVisibility(View.VISIBLE);
            mDownloadCountText.setVisibility(View.INVISIBLE);
            mIvHint.setVisibility(View.INVISIBLE);
            mDescTextView.setText(getString(R.string.desc_download_card));
            mLottieRlView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void showDownloadComplete(int count) {
        // In the finish state the count only picks and fills the plural text; for example, 3
        // selects the plural form with 3 filled in, and the count badge is hidden.
        if (mDownloadState != DownloadCard.DownloadState.finish) {
            mDownloadState = DownloadCard.DownloadState.finish;
            mIconView.setVisibility(View.VISIBLE);
            mIvHint.setImageResource(R.drawable.ic_vector_download_card_complete);
            mDownloadCountText.setVisibility(View.INVISIBLE);
            mIvHint.setVisibility(View.VISIBLE);
            mDescTextView.setText(getResources().getQuantityString(R.plurals.desc_download_complete_with_count, count, count));
            mLottieRlView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void showDecompressDialog() {
        // With no attached context, no dialog is shown.
        final Context context = getContext();
        if (context != null) {
            final Context appContext = context.getApplicationContext();
            // The dialog options travel as the parcelable parameter argument; the message comes
            // from the application context, and the dialog can be cancelled.
            ConfigFragment.DecompressOptions builder = new ConfigFragment.DecompressOptions();
            builder.message = appContext.getString(R.string.decompressing);
            builder.cancelable = true;
            ConfigFragment.DecompressCallback callback = new ConfigFragment.DecompressCallback() {
                // Dismisses the tagged dialog if it is still present, then asks the presenter to
                // cancel.
                @Override
                public void onComplete() {
                    FilesFragment filesFragment = FilesFragment.this;
                    Fragment fragment = filesFragment.getChildFragmentManager().findFragmentByTag("decompressing_files");
                    if (fragment instanceof ConfigFragment) {
                        ((ConfigFragment) fragment).dismiss();
                    }
                    filesFragment.presenterDelegate.getPresenter().cancel();
                }
            };
            builder.title = null;
            ConfigFragment dialog = new ConfigFragment();
            Bundle parameterArgs = new Bundle();
            parameterArgs.putParcelable("parameter", builder);
            dialog.setArguments(parameterArgs);
            dialog.callback = callback;
            dialog.listener = null;
            // The tag decompressing_files is how the callback above and onDecompressResult find
            // this dialog later to dismiss it.
            dialog.showHelper.show(this, "decompressing_files");
        }
    }

    @Override
    public void updateStorageUsage(long usedSize, long totalSize) {
        final Context context = getContext();
        if (context == null) {
            return;
        }
        // The percentage is an integer and is truncated: 3 used of 8 total gives 300 / 8 = 37.
        // totalSize must be non-zero, because long division by zero throws ArithmeticException.
        int usedPercentage = (int) (usedSize * 100L / totalSize);
        int levelColor = ColorResolver.getColor(context, Dashboard.getStorageLevelColor(context));
        // The percentage is animated from 0 over 600 ms with an overshoot, and
        // DashboardAnimListener receives the value on each frame.
        ValueAnimator va = ValueAnimator.ofInt(0, usedPercentage);
        va.setDuration(600);
        va.setInterpolator(new OvershootInterpolator());
        va.start();
        va.addUpdateListener(new DashboardAnimListener(this, context));
        // The clean-junk panel background and the storage icon both take the storage-level colour
        // that Dashboard supplies.
        mCleanJunkLayout.getBackground().setTint(levelColor);
        mStorageUsageImageView.getDrawable().setTint(levelColor);
        String text = context.getString(R.string.text_used_total_usage, SizeFormatter.format(1, usedSize), SizeFormatter.format(1, totalSize));
        mStorageUsageTextView.setText(text);
        //clean junk
        SharedPreferences sizePrefs = context.getSharedPreferences("junk_clean", Context.MODE_PRIVATE);
        // The junk_clean preferences hold the size of the last junk clean and the times of the
        // last junk and cache cleans; a missing value reads as 0.
        long cleanedSize = sizePrefs == null ? 0L : sizePrefs.getLong("last_clean_junk_size", 0L);
        long currentTime = System.currentTimeMillis();
        // The window length comes from RemoteConfigManager2, with 300 * 1000 ms (five minutes)
        // passed in.
        long time = RemoteConfigManager2.getInstance().getTime(300 * 1000L, "app", "ScanJunkInEntryInterval");
        SharedPreferences junkPrefs = context.getSharedPreferences("junk_clean", Context.MODE_PRIVATE);
        long lastMireRiaTime = junkPrefs == null ? 0L : junkPrefs.getLong("last_clean_junk_time", 0L);
        // The cleaned size replaces the percentage only when both the last junk clean and the last
        // cache clean fall inside the window and the size is non-zero. With a five-minute window,
        // cleans two minutes ago that freed 120 MB show the cleaned-size text, while a cache clean
        // ten minutes ago falls through to the percentage.
        if (currentTime - lastMireRiaTime < time) {
            SharedPreferences cachePrefs = context.getSharedPreferences("junk_clean", Context.MODE_PRIVATE);
            long lastCacheCleanTime = cachePrefs == null ? 0L : cachePrefs.getLong("last_clean_cache_time", 0L);
            if (currentTime - lastCacheCleanTime < time && cleanedSize != 0) {
                String cleanedSizeText = context.getString(R.string.text_junk_cleaned_size, SizeFormatter.format(1, cleanedSize));
                mPercentageTextView.setText(cleanedSizeText);
                return;
            }
        }
        String percentageText = context.getString(R.string.storage_used_percentage, usedPercentage);
        mPercentageTextView.setText(percentageText);
    }

    @Override
    public void onDecompressResult(OperationResult result) {
        // Dismisses the dialog that showDecompressDialog showed, if it is still attached under its
        // tag.
        Fragment fragment = getChildFragmentManager().findFragmentByTag("decompressing_files");
        if (fragment instanceof ConfigFragment) {
            ((ConfigFragment) fragment).dismiss();
        }
        // A code of 0 ends quietly; any other code shows the result message as a long toast,
        // unless the fragment has no context.
        if (result.code != 0) {
            final Context context = getContext();
            if (context == null) {
                return;
            }
            Toast.makeText(context, result.message, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void showDownloadError(int count) {
        // Follows the same pattern as showDownloadComplete, using the error icon and the
        // failed-count text.
        if (mDownloadState != DownloadCard.DownloadState.error) {
            mDownloadState = DownloadCard.DownloadState.error;
            mIconView.setVisibility(View.VISIBLE);
            mIvHint.setImageResource(R.drawable.ic_vector_download_card_error);
            mDownloadCountText.setVisibility(View.INVISIBLE);
            mIvHint.setVisibility(View.VISIBLE);
            mDescTextView.setText(getResources().getQuantityString(R.plurals.desc_download_failed_with_count, count, count));
            mLottieRlView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void showDownloadProgress(int count) {
        // Only the switch into downloading changes visibility and the description, so the
        // description keeps the count from the first call in that state.
        if (mDownloadState != DownloadCard.DownloadState.downloading) {
            mDownloadState = DownloadCard.DownloadState.downloading;
            mIconView.setVisibility(View.INVISIBLE);
            mIvHint.setVisibility(View.INVISIBLE);
            mDownloadCountText.setVisibility(View.VISIBLE);
            mDescTextView.setText(getResources().getQuantityString(R.plurals.desc_downloading_with_count, count, count));
            mLottieRlView.setVisibility(View.VISIBLE);
        }
        // The badge number is refreshed on every call, so it keeps changing while the state stays
        // downloading.
        mDownloadCountText.setText(String.valueOf(count));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host is checked against each interface separately, so one reference can be set
        // without the other.
        if (context instanceof FileTypeListener) {
            mFileTypeListener = (FileTypeListener) context;
        }
        if (context instanceof FilesHost) {
            mFilesHost = (FilesHost) context;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Every view field is bound first, because the permission-state methods called further
        // down use these fields.
        View view = inflater.inflate(R.layout.fragment_files, container, false);
        mRootsRecyclerView = view.findViewById(R.id.rv_icons);
        mRecentFilesRecyclerView = view.findViewById(R.id.v_recent);
        mStorageUsageTextView = view.findViewById(R.id.tv_storage);
        mPercentageTextView = view.findViewById(R.id.tv_percentage);
        mDashboardView = view.findViewById(R.id.iv_dashboard);
        mStorageUsageImageView = view.findViewById(R.id.iv_storage_used_icon);
        mProgressBar = view.findViewById(R.id.v_progressbar);
        mCleanJunkLayout = view.findViewById(R.id.v_clean_junk);
        ConstraintLayout storageUsageLayout = view.findViewById(R.id.v_storage);
        mGrantPermissionView = view.findViewById(R.id.v_grant_permission);
        mScrollView = view.findViewById(R.id.v_scrollview);
        mNoFilesFoundLayout = view.findViewById(R.id.v_no_files);
        mSeeAllTextView = view.findViewById(R.id.tv_see_all);
        mLottieRlView = view.findViewById(R.id.rl_lottie_container);
        mDescTextView = view.findViewById(R.id.tv_desc);
        mRlDownload = view.findViewById(R.id.rl_download);
        mDownloadCountText = view.findViewById(R.id.tv_download_count);
        mIvHint = view.findViewById(R.id.iv_hint);
        mRlDownload.setOnClickListener(new ActionClickListener(this, 1));
        mIconView = view.findViewById(R.id.iv_icon);
        AppBarLayout appBarLayout = view.findViewById(R.id.v_appbar_layout);
        AppBarOffsetListener listener = new AppBarOffsetListener(view.findViewById(R.id.v_divide));
        // AppBarLayout keeps a listener only once.
        appBarLayout.addOnOffsetChangedListener(listener);
        TextView rationaleTextView = view.findViewById(R.id.tv_grant_permission_notice);
        // The rationale embeds the recent-file label into the runtime-permission message.
        rationaleTextView.setText(getString(R.string.rationale_runtime_permission, getString(R.string.recent_file)));
        mRecentFilesAdapter = new RecentFilesAdapter(new ViewCallback(this, view));
        view.getContext();
        // The recent list is a grid whose column count comes from resources, with a span lookup
        // built from this fragment and its layout manager.
        final int columnCount = view.getContext().getResources().getInteger(R.integer.file_span_count_items);
        GridLayoutManager layoutManager = new GridLayoutManager(view.getContext(), columnCount);
        layoutManager.setSpanSizeLookup(new RecentSpanSizeLookup(this, layoutManager));
        mRecentFilesRecyclerView.setLayoutManager(layoutManager);
        mRecentFilesRecyclerView.setAdapter(mRecentFilesAdapter);

        // When the host does not implement FilesHost, no permission state is applied here and the
        // layout keeps its inflated visibilities.
        if (mFilesHost != null) {
            if (mFilesHost.hasStoragePermissions()) {
                showPermissionGranted();
            } else {
                showNoPermission();
            }
        }

        view.findViewById(R.id.iv_storage).setOnClickListener(new ToolbarClickListener(view, 2));
        mCleanJunkLayout.setOnClickListener(new CleanJunkClickListener(view, 2));
        storageUsageLayout.setOnClickListener(new DialogClickListener(this, 1));
        mSeeAllTextView.setOnClickListener(new ClickHandler(this, 0));
        view.findViewById(R.id.tv_grant_permission).setOnClickListener(new ClickListener(this, 2));
        view.findViewById(R.id.iv_premium).setOnClickListener(new MultiActionClickListener2(view, 3));
        view.findViewById(R.id.iv_settings).setOnClickListener(new DispatchingClickListener(this, 3));
        return view;

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            long used = StorageHelper.getUsedSize();
            long total = StorageHelper.getTotalSize();
            updateStorageUsage(used, total);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Without both host interfaces, onStart does nothing.
        if (mFileTypeListener == null || mFilesHost == null) {
            return;
        }
        final boolean hasPermission = mFilesHost.hasStoragePermissions();
        if (hasPermission) {
            // With permission, files reload only if the grant prompt is still showing, meaning
            // permission arrived while the screen was away; otherwise the current list is kept.
            // Without permission, the grant prompt is shown on every start.
            if (mGrantPermissionView.getVisibility() == View.VISIBLE) {
                showPermissionGranted();
            }
        } else {
            showNoPermission();
        }
    }

    /**
     * Shows the grant prompt inside the scroll view and hides the recent list, See all link,
     * progress bar and no-files message; showPermissionGranted reverses this.
     */
    public void showNoPermission() {
        mSeeAllTextView.setVisibility(View.GONE);
        mScrollView.setVisibility(View.VISIBLE);
        mGrantPermissionView.setVisibility(View.VISIBLE);
        mProgressBar.setVisibility(View.GONE);
        mRecentFilesRecyclerView.setVisibility(View.GONE);
        mNoFilesFoundLayout.setVisibility(View.GONE);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Without an activity, the category grid gets neither a layout manager nor an adapter.
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        int spanCount = getResources().getInteger(R.integer.icon_span_count_items);
        GridLayoutManager layoutManager = new GridLayoutManager(activity, spanCount);
        // The DelegatingListener built from the activity becomes the adapter's callback, and
        // CategoryClickListener casts it back to reach the activity.
        CategoryAdapter adapter = new CategoryAdapter(new DelegatingListener(activity));
        mRootsRecyclerView.setLayoutManager(layoutManager);
        mRootsRecyclerView.setAdapter(adapter);
    }

    /**
     * Grid of eight file categories, built in the constructor. Each bound tile gets a
     * CategoryClickListener holding its position, and that position indexes categories when the
     * tile is tapped.
     */
    public static final class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder> {
        public final ArrayList<CategoryItem> categories = new ArrayList<>();
        public final CategoryClickCallback listener;

        /**
         * Immutable tile data: a drawable id, a string id and the type value sent when the tile is
         * tapped.
         */
        public static final class CategoryItem {
            public final int iconRes;
            public final int titleRes;
            public final int type;

            public CategoryItem(int iconRes, int titleRes, int type) {
                this.iconRes = iconRes;
                this.titleRes = titleRes;
                this.type = type;
            }
        }

        /**
         * An interface with no methods; the constructor stores a DelegatingListener in a field of
         * this type, so DelegatingListener must be assignable to it.
         */
        public interface CategoryClickCallback {
        }

        public static final class CategoryViewHolder extends RecyclerView.ViewHolder {
            public final ImageView iconView;
            public final TextView titleText;

            /**
             * Looks up the icon and the title in grid_item_file_icon once per holder.
             */
            public CategoryViewHolder(View view) {
                super(view);
                iconView = view.findViewById(R.id.iv_icon);
                titleText = view.findViewById(R.id.tv_title);
            }
        }

        public CategoryAdapter(DelegatingListener listener) {
            // Types 0 to 6 go to MediaViewActivity as root_type; the app tile uses 8, which
            // CategoryClickListener sends to the app manager.
            categories.add(new CategoryItem(R.drawable.ic_vector_root_image, R.string.image, 0));
            categories.add(new CategoryItem(R.drawable.ic_vector_root_video, R.string.video, 1));
            categories.add(new CategoryItem(R.drawable.ic_vector_root_audio, R.string.audio, 2));
            categories.add(new CategoryItem(R.drawable.ic_vector_root_document, R.string.document, 3));
            categories.add(new CategoryItem(R.drawable.ic_vector_root_archive, R.string.archives, 4));
            categories.add(new CategoryItem(R.drawable.ic_vector_root_apk, R.string.apk, 5));
            categories.add(new CategoryItem(R.drawable.ic_vector_root_download, R.string.download, 6));
            categories.add(new CategoryItem(R.drawable.ic_vector_root_app, R.string.app, 8));
            this.listener = listener;
        }


        @Override
        public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.grid_item_file_icon, parent, false);
            return new CategoryViewHolder(view);
        }

        @Override
        public void onBindViewHolder(CategoryViewHolder holder, int position) {
            // A new listener is attached on each bind; the list is only filled in the constructor,
            // so the captured position stays valid.
            final CategoryItem item = categories.get(position);
            holder.iconView.setImageResource(item.iconRes);
            holder.titleText.setText(item.titleRes);
            holder.itemView.setOnClickListener(new CategoryClickListener(this, position));
        }

        @Override
        public int getItemCount() {
            // The size of the category list, eight as the constructor builds it.
            return categories.size();
        }
    }
}
