/*
 * Runs the duplicate-files cleaner screen: it asks for storage permission, has its presenter scan
 * for duplicates, and then lets the user select copies and delete them. onCreate builds the title
 * bar, the delete button and the list backed by DuplicateFilesAdapter. The adapter's selection and
 * tap callbacks go to SelectionAdapterListener, which relabels the delete button and opens a
 * file-info dialog. While the scan runs, showScanning shows a preparing panel. onCleanFinished
 * hides that panel, loads the results and preselects the newest copies. After a delete, the
 * presenter calls showDuplicateFiles with the remaining list. The nested dialog fragments confirm
 * deletion, offer the selection presets, and show one file's path.
 */
package ora.lib.duplicatefiles.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.ads5.AnalyticsScreen;
import app.ads5.MediaActionHandler;
import admodel.AdType;
import analytics.AnalyticsTracker;
import ui.animation.ScanAnimationStarter;
import app.base.StoragePermissionActivity;
import browser.web.file.ora.R;
import compat.ColorResolver;

import com.velvotra.core.AdsManager;
import com.welvelix.common.ui.view.ThinkRecyclerView;
import com.welvelix.common.ui.view.TitleBar;

import app.device.DensityUtil;
import app.device.SizeFormatter;
import app.dialog.BaseDialogFragment;
import app.dialog.DispatchingClickListener;
import duplicateadapter.DuplicateFilesAdapter;
import duplicatecontract.DuplicateFilesMainPresenterInterface;
import duplicatecontract.DuplicateFilesMainView;
import duplicatelisteners.ConfirmDeleteClickListener;
import duplicatelisteners.DividerScrollListener;
import duplicatelisteners.SelectionItemClickListener;
import duplicatelisteners.ViewFileClickListener;
import duplicatemodel.DuplicateFile;
import duplicatemodel.DuplicateFileResult;
import app.ui.fastscroll.FastScrollerKt;
import app.ui.list.DownloadItem;
import app.guide.DialogClickListener;
import app.interstitial.InterstitialAds;

import java.util.ArrayList;
import java.util.List;

import app.core3.Logger2;
import mvp.PresenterBinding;

import ora.lib.common.ui.view.ScanAnimationView;
import ora.lib.duplicatefiles.ui.presenter.DuplicateFilesMainPresenter;

/**
 * The annotation ties this screen to DuplicateFilesMainPresenter, which the code below reaches
 * through presenterDelegate.getPresenter().
 */
@PresenterBinding(DuplicateFilesMainPresenter.class)
public class DuplicateFilesMainActivity extends StoragePermissionActivity<DuplicateFilesMainPresenterInterface> implements DuplicateFilesMainView, AnalyticsScreen {
    public static final Logger2 LOG = new Logger2("DuplicateFilesMainActivity");
    public DuplicateFilesAdapter adapter;
    public Button deleteButton;
    public View preparingView;
    public ScanAnimationView scanAnimationView;
    public TextView preparingDescView;
    public TitleBar titleBar;
    /**
     * Kept as a field so onCleanFinished can enable it and refresh the title bar once results
     * exist.
     */
    public TitleBar.MenuItem filterMenuItem;
    /**
     * A single instance is used so the callback that showScanning posts is the same object that
     * onCleanFinished removes.
     */
    public final ScanTimeoutRunnable scanTimeoutRunnable = new ScanTimeoutRunnable();
    public final SelectionAdapterListener selectionListener = new SelectionAdapterListener();

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_duplicate_files);

        // Tells the ad manager about both interstitial placements up front: I_TR_DuplicateFiles is
        // loaded in showDuplicateFiles and I_DuplicateFilesCleaner in finish.
        AdsManager.getInstance().notifyAdPrepared(AdType.Interstitial, "I_DuplicateFilesCleaner");
        AdsManager.getInstance().notifyAdPrepared(AdType.Interstitial, "I_TR_DuplicateFiles");
        // Records in the duplicate_files preferences that the cleaner has been opened; apply
        // writes the change asynchronously.
        SharedPreferences sharedPrefs = getSharedPreferences("duplicate_files", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPrefs == null ? null : sharedPrefs.edit();
        if (editor != null) {
            editor.putBoolean("has_entered_duplicate_files_cleaner", true);
            editor.apply();
        }

        titleBar = (TitleBar) findViewById(R.id.title_bar);
        ArrayList<TitleBar.MenuItem> items = new ArrayList<>();
        filterMenuItem = new TitleBar.MenuItem(new TitleBar.IconSpec(R.drawable.ic_vector_filter),
                new TitleBar.TextSpec(R.string.selection),
                new MediaActionHandler(this, 6));
        // The selection menu stays disabled during the scan and is only enabled by
        // onCleanFinished, so presets cannot run against an unloaded list.
        filterMenuItem.enabled = false;
        items.add(filterMenuItem);

        TitleBar.Configure configure = titleBar.getConfigure();
        configure.setTitle(R.string.title_duplicate_files_cleaner);
        titleBar.menuItems = items;
        configure.setMode(1);
        configure.showBackButton(R.drawable.th_ic_vector_arrow_back,
                new DispatchingClickListener(this, 5));
        configure.apply();

        preparingView = findViewById(R.id.v_preparing);
        scanAnimationView = preparingView.findViewById(R.id.preparing_scan_view);
        preparingDescView = preparingView.findViewById(R.id.tv_preparing_desc);
        deleteButton = (Button) findViewById(R.id.btn_delete);
        deleteButton.setOnClickListener(new DialogClickListener(this, 2));
        // The title-bar divider starts hidden and is handed to DividerScrollListener below, which
        // receives the list's scroll events.
        View titleBarDivider = findViewById(R.id.v_title_bar_divider);
        titleBarDivider.setVisibility(View.GONE);

        ThinkRecyclerView recyclerView = (ThinkRecyclerView) findViewById(R.id.rv_files);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new DuplicateFilesAdapter();
        // The listener is attached before the adapter is bound, so every selection change or tap
        // reaches selectionListener.
        adapter.listener = selectionListener;
        recyclerView.setAdapter(adapter);
        View emptyView = findViewById(R.id.v_empty_view);
        // The empty view is registered together with the adapter so the list can show it when the
        // adapter has no items.
        recyclerView.setEmptyView(emptyView, adapter);
        recyclerView.addOnScrollListener(new DividerScrollListener(titleBarDivider));
        FastScrollerKt.setupFastScroller(recyclerView, false, null);

        // Scanning begins only in onPermissionGranted; onPermissionDenied is empty, so a refusal
        // leaves the screen without a scan.
        requestStoragePermission();
    }

    /**
     * No back-press interstitial for this screen; finish loads its own exit interstitial instead.
     */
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

    @Override
    public final int getPermissionRequestCode() {
        // The title string resource id also serves as this screen's permission request code.
        return R.string.title_duplicate_files_cleaner;
    }

    @Override
    public final void onPermissionGranted() {
        presenterDelegate.getPresenter().scanDuplicateFiles();
    }

    @Override
    public final void onPermissionDenied() {
    }

    @Override
    public final Context getContext() {
        return this;
    }

    @Override
    public final void showDuplicateFiles(List<DuplicateFile> files) {
        this.adapter.setData(files);
        this.adapter.notifyDataSetChanged();
        this.adapter.calculateSelectedSize();
        long selectedSize = adapter.selectedSize;
        if (selectedSize <= 0) {
            deleteButton.setEnabled(false);
            deleteButton.setText(getString(R.string.delete));
        } else {
            deleteButton.setEnabled(true);
            deleteButton.setText(getString(R.string.text_btn_delete_size,
                    SizeFormatter.format(1, selectedSize)));
        }
        // Loads the post-delete interstitial without a callback and logs the clean_duplicate_files
        // event each time the list is refreshed.
        InterstitialAds.loadInterstitial(this, "I_TR_DuplicateFiles", null);
        AnalyticsTracker.getInstance().trackEvent("clean_duplicate_files", null);
    }

    @Override
    public final void finish() {
        InterstitialAds.loadInterstitial(this, "I_DuplicateFilesCleaner", new InterstitialAds.InterstitialCallback() {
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

    @Override
    public final void showScanning() {
        preparingView.setVisibility(View.VISIBLE);
        // The animation is started through post, so it runs on scanAnimationView's message queue
        // rather than inline here.
        scanAnimationView.post(new ScanAnimationStarter(scanAnimationView));
        // The hint under the animation appears only if the scan is still running 8000 ms (8 s)
        // later; onCleanFinished cancels it otherwise.
        preparingDescView.postDelayed(scanTimeoutRunnable, 8000L);
    }

    @Override
    public final void onFilesFound(int foundFiles, long foundBytes) {
        // Progress counts are only logged; the screen keeps showing the preparing animation until
        // onCleanFinished.
        String desc = "Found " + foundFiles + " files, total size : " + SizeFormatter.format(1, foundBytes);
        LOG.debug(desc);
    }

    @Override
    public final void onCleanFinished(DuplicateFileResult dfResult) {
        filterMenuItem.enabled = true;
        titleBar.refresh();
        scanAnimationView.stopAnimation();
        preparingView.setVisibility(View.GONE);
        preparingDescView.removeCallbacks(scanTimeoutRunnable);
        DuplicateFilesAdapter adapter = this.adapter;
        adapter.setData(dfResult.files);
        adapter.notifyDataSetChanged();
        adapter.calculateSelectedSize();
        // Preselects the keep-newest preset on every finished scan, the same choice the toast
        // below announces.
        adapter.selectKeepNewest();
        // A null or empty result skips the toast, since there is nothing selected to announce.
        if (dfResult.files != null && !dfResult.files.isEmpty()) {
            Toast.makeText(this, getString(R.string.toast_keep_newest), Toast.LENGTH_LONG).show();
        }
        deleteButton.setVisibility(View.VISIBLE);
        findViewById(R.id.v_delete_button_divider).setVisibility(View.VISIBLE);
    }

    /**
     * Asks for confirmation before a delete. The message comes from an HTML string resource, and
     * the Delete button is handled by ConfirmDeleteClickListener. Both buttons are given the
     * main_red color through the builder's custom button color.
     */
    public static final class ConfirmDeleteDialogFragment extends BaseDialogFragment.ActionTarget<DuplicateFilesMainActivity> {

        public static final int DEFAULT_VALUE = 0;

        @Override
        public final Dialog onCreateDialog(Bundle savedInstanceState) {
            BaseDialogFragment.DialogBuilder builder = new BaseDialogFragment.DialogBuilder(getActivity());
            builder.setTitle(R.string.dialog_title_confirm_to_delete);
            Spanned confirmDeleteSpan = Html.fromHtml(getString(R.string.text_confirm_delete_files));
            builder.message = confirmDeleteSpan;
            builder.setPositiveButton(R.string.delete, new ConfirmDeleteClickListener(this), true);
            builder.setNegativeButton(R.string.cancel, null);
            int redColor = ColorResolver.getColor(getActivity(), R.color.main_red);
            builder.customButtonColorEnabled = true;
            builder.customButtonColor = redColor;

            return builder.create();
        }
    }

    /**
     * Posted by showScanning with an 8000 ms delay on preparingDescView and removed by
     * onCleanFinished.
     */
    private final class ScanTimeoutRunnable implements Runnable {
        // Reveals the preparing hint when scanning takes a while.
        @Override
        public void run() {
            preparingDescView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Offers the selection presets as a list. The item at position i is paired with tips[i], and
     * both arrays go to SelectionItemClickListener. For example, position 1 is desc_keep_oldest
     * with the tip toast_keep_oldest.
     */
    public static class SelectionDialogFragment extends BaseDialogFragment.ActionTarget<DuplicateFilesMainActivity> {

        public static final int DEFAULT_VALUE = 0;

        @Override
        public final Dialog onCreateDialog(Bundle savedInstanceState) {
            // The order here must match the tips array below, because the two are paired only by
            // position.
            final Integer[] items = new Integer[]{
                    R.string.desc_keep_newest,
                    R.string.desc_keep_oldest,
                    R.string.deselect_all};
            final int[] tips = new int[]{
                    R.string.toast_keep_newest,
                    R.string.toast_keep_oldest,
                    R.string.toast_deselect_all};
            SelectionItemAdapter adapter = new SelectionItemAdapter(getContext(), items);
            String title = getString(R.string.selection);
            ListView listView = new ListView(getContext());
            listView.setDividerHeight(0);
            listView.setAdapter(adapter);
            ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // A 10 dp bottom margin is converted to pixels for the current screen density.
            int bottomMarginPixels = DensityUtil.dpToPx(10.0F);
            layoutParams.setMargins(0, 0, 0, bottomMarginPixels);
            listView.setLayoutParams(layoutParams);
            listView.setOnItemClickListener(new SelectionItemClickListener(this, tips));

            BaseDialogFragment.DialogBuilder builder = new BaseDialogFragment.DialogBuilder(getContext());
            builder.title = title;
            builder.customView = listView;

            return builder.create();
        }

        public final class ViewHolder {
            public TextView titleView;
        }

        public final class SelectionItemAdapter extends ArrayAdapter<Integer> {
            public SelectionItemAdapter(Context context, Integer[] items) {
                // A layout resource of -1 is passed because getView below inflates its own row and
                // never uses ArrayAdapter's default row.
                super(context, -1, items);

            }

            @Override
            public final View getView(final int position, final View convertView, final ViewGroup parent) {

                View viewResult = convertView;
                ViewHolder viewHolder;
                // A recycled row already carries its ViewHolder in its tag; a new row is inflated
                // once and tagged so later reuse skips findViewById.
                if (viewResult != null) {
                    viewHolder = (ViewHolder) viewResult.getTag();
                } else {
                    LayoutInflater inflater = LayoutInflater.from(getContext());
                    viewResult = inflater.inflate(R.layout.list_item_file_type_dialog,
                            parent,
                            false);
                    viewHolder = new ViewHolder();
                    viewHolder.titleView = viewResult.findViewById(R.id.tv_title);
                    viewResult.setTag(viewHolder);
                }

                final Integer item = getItem(position);
                // Each item is a string resource id, resolved through the enclosing fragment's
                // getString.
                viewHolder.titleView.setText(SelectionDialogFragment.this.getString(item.intValue()));
                return viewResult;
            }
        }
    }

    /**
     * Receives the adapter's callbacks and keeps the delete button in step with the current
     * selection.
     */
    private final class SelectionAdapterListener implements DuplicateFilesAdapter.SelectionListener {
        // The delete button follows the selection, as after a delete.
        @Override
        public void onSelectionChanged() {
            long selectedSize = adapter.selectedSize;
            deleteButton.setEnabled(selectedSize > 0);
            deleteButton.setText(selectedSize > 0
                    ? getString(R.string.text_btn_delete_size, SizeFormatter.format(1, selectedSize))
                    : getString(R.string.delete));
        }

        @Override
        public void onFileClicked(DuplicateFile file) {
            FileInfoDialogFragment fragment = new FileInfoDialogFragment();
            Bundle arguments = new Bundle();
            // The file's item is passed as a Parcelable under key_file_info;
            // FileInfoDialogFragment.onCreateDialog reads it back under the same key.
            arguments.putParcelable("key_file_info", file.item);
            fragment.setArguments(arguments);
            fragment.showSafely(DuplicateFilesMainActivity.this, "FileInfoDialogFragment");
        }
    }

    /**
     * Shows one duplicate's name as the title and its path as the message, with a View button
     * handled by ViewFileClickListener.
     */
    public static final class FileInfoDialogFragment extends BaseDialogFragment.ActionTarget<DuplicateFilesMainActivity> {
        public DownloadItem fileItem;

        @Override
        public final Dialog onCreateDialog(Bundle savedInstanceState) {
            Bundle arguments = getArguments();
            if (arguments != null) {
                fileItem = (DownloadItem) arguments.getParcelable("key_file_info");
            }

            BaseDialogFragment.DialogBuilder builder = new BaseDialogFragment.DialogBuilder(getActivity());
            builder.title = fileItem.getName();
            String path = getString(R.string.desc_path, fileItem.path);
            builder.message = path;
            builder.setPositiveButton(R.string.view, new ViewFileClickListener(this), true);
            builder.setNegativeButton(R.string.cancel, null);

            return builder.create();
        }

        @Override
        public final void onStart() {
            super.onStart();
            Context context = getContext();
            if (context != null) {
                AlertDialog alertDialog = (AlertDialog) getDialog();
                Button negativeButton = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                int grayColor = ColorResolver.getColor(context, R.color.th_text_gray);
                negativeButton.setTextColor(grayColor);
            }
        }
    }
}
