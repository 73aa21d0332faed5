package ora.lib.junkclean.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import browser.web.file.ora.R;

import com.applovin.impl.pb_2;
import com.applovin.impl.qb_2;
import com.applovin.impl.sdk.j0_2;
import com.welvelix.common.ui.view.ThinkRecyclerView;
import com.welvelix.common.ui.view.TitleBar;

import app.adapter.JunkAdapter;
import app.ads5.AnalyticsScreen;
import app.base.BaseActivity;
import junkscan.AppConfig;
import app.contract.IScanJunkPresenter;
import app.contract.IScanJunkView;
import app.core3.Logger2;
import androidx.core.util.Pair;
import app.device.AndroidUtils;
import app.device.DataCacheManager;
import app.device.SizeFormatter;
import app.dialog.BaseDialogFragment;
import app.junk.JunkCategory;
import app.junk.MireRiaGroups;
import app.junk.JunkScanStatus;
import app.mireria.listeners.ScanJunkClickListener;
import app.junkitem.JunkItem;
import mvp.PresenterBinding;
import app.ui.RecyclerChangeAnimator;
import app.ui.actions.RemoveCacheClickListener;
import app.ui.fastscroll.FastScrollerKt;
import app.ui.handlers.CleanClickListener;
import app.ui.handlers.PermissionClickListener;
import app.ui.listener2.ActionClickListener;
import app.ui.listener2.DispatchClickListener;
import app.ui.listener2.MultiActionClickListener;
import app.ui.selection.SelectionHelper;
import app.ui6.UpdateDialogClickListener;
import app.uiutil.StickyHeaderHelper;
import app.util.AllFilesAccessHelper;
import app.widget.ScanItemView;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import ora.lib.junkclean.ui.presenter.ScanJunkPresenter;
import com.velvotra.core.AdsManager;

@PresenterBinding(ScanJunkPresenter.class)
public class ScanJunkActivity extends BaseActivity<IScanJunkPresenter> implements IScanJunkView, AnalyticsScreen {
    public static final Logger2 LOG = new Logger2("ScanJunkActivity");

    /**
     * Main-thread handler for the delayed step posted in showScanResult; onDestroy clears it.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * One-shot flags that onStart reads and resets: resumeScanPending restarts the scan with its
     * second argument true, and cleanPending runs cleanCache.
     */
    public boolean resumeScanPending = false;
    public boolean cleanPending = false;
    /**
     * Set by onNeedUsageAccess and cleared by onScanStart, so it is true only when the presenter
     * asked for usage access after the last scan started; checkPermissionsAndClean then offers the
     * usage-access dialog.
     */
    public boolean usageAccessGranted = false;

    public TextView sizeText;
    public TextView sizeUnitText;
    public TextView tipText;
    public Button cleanButton;
    public ViewGroup buttonArea;
    public LinearLayout scanListContainer;

    public ThinkRecyclerView junkRecyclerView;
    public ScanItemView cacheItem;
    public ScanItemView obsoleteApkItem;
    public ScanItemView adFilesItem;
    public ScanItemView residualFilesItem;
    public ScanItemView removeMoreItem;

    public JunkAdapter junkAdapter;

    /**
     * The config handed over from the prepare screen; onSaveInstanceState stores it back in
     * DataCacheManager, and every rescan reuses it.
     */
    public AppConfig scanResult;
    /**
     * 2 means scanning in setScanState, and showScanProgress ignores updates once it is 3. It
     * starts at 0, so the first setScanState(2) always takes effect.
     */
    public int scanState;

    /**
     * Returns true as soon as one selected item has type 0, the app cache type, and false for an
     * empty selection. It loops over a copy of the adapter's set, so a change to that set during
     * the loop does not affect it.
     */
    public final boolean hasCleanableCache() {
        // Check if cache group contains selected items that need cleaning
        Set<JunkItem> selectedRemoteItems = junkAdapter.selectedItems;
        for (Iterator<JunkItem> iterator = new HashSet<>(selectedRemoteItems).iterator(); iterator.hasNext(); ) {
            JunkItem remoteJunkItem = iterator.next();
            if (remoteJunkItem.type == 0) {
                return true;
            }
        }
        return false;
    }

    public final void checkPermissionsAndClean() {
        // There is nothing to clean before the adapter exists.
        if (junkAdapter == null) {
            return;
        }

        // Ask for usage access at most 3 times
        SharedPreferences preferences = getSharedPreferences("junk_clean", Context.MODE_PRIVATE);
        // The count lives in preferences, so it carries over between launches. With a stored count
        // of 2 the dialog shows and 3 is written; from then on this branch is skipped and cleaning
        // goes ahead. Showing the dialog returns without cleaning, and its not-now button is built
        // with closeToClean set to true.
        int showDataAccessPermissionDialogCount =
                preferences == null ? 0 : preferences.getInt("show_data_access_permission_dialog_count", 0);
        if (usageAccessGranted && showDataAccessPermissionDialogCount < 3) {
            UsageAccessDialogFragment.newInstance(true).showSafely(this, "AskForUsageAccessDialogFragment");
            SharedPreferences preferences1 = getSharedPreferences("junk_clean", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences1 == null ? null : preferences1.edit();
            if (editor != null) {
                editor.putInt("show_data_access_permission_dialog_count", showDataAccessPermissionDialogCount + 1);
                editor.apply();
            }
            return;
        }

        // For Android 11 devices, request "All files access" to clear App Cache, only show when there is cache to
        // clear
        boolean needAllFilesPermission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
        // Below API 30, with access already granted, or with no cache item selected, cleaning goes
        // ahead at once.
        if (needAllFilesPermission && !AllFilesAccessHelper.isAllFilesAccessGranted(this) && hasCleanableCache()) {
            LOG.debug("AppAllFilesAccessGranted not granted, ask user to grant");
            new AllFilesAccessDialogFragment().showSafely(this, "AskForAppAllFilesAccessDialogFragment");
        } else {
            // Try clean cache
            LOG.debug("AppAllFilesAccessGranted granted");
            cleanCache();
        }
    }

    public final void cleanCache() {
        // Without a selected cache item, or below API 30, the whole selection goes to
        // CleanJunkActivity at the end. On API 31 and above with all-files access, and on API 30
        // with that access but without Android/data access, the system clear-cache screen opens
        // instead. API 30 with both accesses cleans directly, and without all-files access the
        // cache group is dropped.
        if (hasCleanableCache()) {
            int sdkInt = Build.VERSION.SDK_INT;
            if (sdkInt >= Build.VERSION_CODES.R) {
                if (AllFilesAccessHelper.isAllFilesAccessGranted(this)) {
                    if (sdkInt >= Build.VERSION_CODES.S) {
                        // Go to system UI to clear App Cache
                        Intent clearCacheUiIntent = new Intent("android.os.storage.action.CLEAR_APP_CACHE");
                        try {
                            // Request code 101 is what onActivityResult looks for to start the
                            // clean after the system screen closes. If the intent cannot be
                            // launched, the error is logged and the method returns without
                            // starting any clean, leaving this screen open.
                            startActivityForResult(clearCacheUiIntent, 101);
                            AdsManager.getInstance();
                            AdsManager.markStartTime();
                            return;
                        } catch (Exception e) {
                            LOG.error("Fail to clear app cache: " + e, null);
                            return;
                        }
                    }
                    // Only reached on API 30, since API 31 and above returned in the block above.
                    if (sdkInt == Build.VERSION_CODES.R && !AndroidUtils.hasAndroidDataAccess(this)) {
                        // Go to system UI to clear App Cache
                        Intent clearCacheUiIntent = new Intent("android.os.storage.action.CLEAR_APP_CACHE");
                        try {
                            startActivityForResult(clearCacheUiIntent, 101);
                            AdsManager.getInstance();
                            AdsManager.markStartTime();
                            return;
                        } catch (Exception e) {
                            LOG.error("Fail to clear app cache: " + e, null);
                            return;
                        }
                    }

                    // Only the first app cache item found matters: it writes last_clean_cache_time
                    // once and the loop stops, and items of other types are skipped.
                    Set<JunkItem> selectedRemoteItems = junkAdapter.selectedItems;
                    HashSet<JunkItem> cacheJunkGroups = new HashSet<>(selectedRemoteItems);
                    // Record the cache clean time if any app cache item is selected
                    for (JunkItem deletingJunk : cacheJunkGroups) {
                        if (deletingJunk.type != 0) {
                            continue;
                        }
                        long now = System.currentTimeMillis();
                        SharedPreferences preferences = this.getSharedPreferences("junk_clean",
                                Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = preferences == null ? null : preferences.edit();
                        if (editor != null) {
                            editor.putLong("last_clean_cache_time", now);
                            editor.apply();
                        }
                        break;
                    }
                    // The third and fourth arguments are 0 here, whereas after the system screen
                    // the selected cache size goes in the third.
                    CleanJunkActivity.start(this, new MireRiaGroups(cacheJunkGroups), 0, 0);
                    finish();
                    return;
                }

                // Without all files access, the app cache group is skipped
                Set<JunkItem> selectedRemoteItems = junkAdapter.selectedItems;
                HashSet<JunkItem> cacheJunkGroups = new HashSet<>(selectedRemoteItems);
                MireRiaGroups cleanGroups = new MireRiaGroups(cacheJunkGroups);
                // Removing group 0 leaves the app cache items out, and no last_clean_cache_time is
                // written on this path.
                cleanGroups.groups.remove(0);
                CleanJunkActivity.start(this, cleanGroups, 0, 0);
                return;
            }
        }

        // Pure old way to clear Cache
        Set<JunkItem> selectedRemoteItems = junkAdapter.selectedItems;
        HashSet<JunkItem> cacheJunkGroups = new HashSet<>(selectedRemoteItems);
        for (JunkItem deletingJunk : cacheJunkGroups) {
            if (deletingJunk.type != 0) {
                continue;
            }
            long now = System.currentTimeMillis();
            SharedPreferences preferences = this.getSharedPreferences("junk_clean", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences == null ? null : preferences.edit();
            if (editor != null) {
                editor.putLong("last_clean_cache_time", now);
                editor.apply();
            }
            break;
        }
        CleanJunkActivity.start(this, new MireRiaGroups(cacheJunkGroups), 0, 0);
        finish();
    }

    public final void updateCleanButton(long totalSelectedSize) {
        // Example: a selection of 52428800 bytes enables the button, labels it with that size as
        // formatted by SizeFormatter and sets RemoveCacheClickListener. With nothing selected, the
        // label reads delete. The button then stays enabled only to ask for data access when that
        // access is missing, and is disabled otherwise.
        if (totalSelectedSize > 0) {
            cleanButton.setOnClickListener(new RemoveCacheClickListener(this, 3));
            cleanButton.setEnabled(true);
            cleanButton.setText(getString(R.string.btn_cache_remove_size,
                    SizeFormatter.format(1, totalSelectedSize)));
        } else {
            cleanButton.setText(R.string.delete);
            if (!AllFilesAccessHelper.isDataAccessGranted(this)) {
                cleanButton.setOnClickListener(new PermissionClickListener(this, 5));
                cleanButton.setEnabled(true);
            } else {
                cleanButton.setEnabled(false);
            }
        }
    }

    public final void updateTotalSize(long size) {
        // The pair's first part goes to the number view and its second part to the unit view.
        Pair<String, String> headerInfo = FastScrollerKt.formatSize(size);
        sizeText.setText((CharSequence) headerInfo.first);
        sizeUnitText.setText((CharSequence) headerInfo.second);
        tipText.setText(getString(R.string.deletable));
    }

    public static void updateItemView(long size, ScanItemView itemView, boolean scanning) {
        itemView.setSizeText(SizeFormatter.format(1, size));
        // Exactly one of the two views is visible: the scanning view while the group is scanning,
        // the done view otherwise.
        if (scanning) {
            itemView.scanningView.setVisibility(View.VISIBLE);
            itemView.doneView.setVisibility(View.GONE);
        } else {
            itemView.scanningView.setVisibility(View.GONE);
            itemView.doneView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void showScanProgress(SparseArray<JunkScanStatus> groupSizeArray) {
        // Progress that arrives after the scan reached state 3 would overwrite the totals through
        // updateTotalSize, so it is dropped.
        if (scanState == 3) {
            LOG.debug("Scan already finished, avoid show scan status");
            return;
        }

        // Keys: 0 app cache, 1 ad files, 2 obsolete APKs, 3 residual files, 4 remove more. A
        // missing key shows 0 and the done view, and a group shows the scanning view while its
        // state is 2.
        JunkScanStatus appCacheGroup = groupSizeArray.get(0);
        JunkScanStatus adFileGroup = groupSizeArray.get(1);
        JunkScanStatus apkFileGroup = groupSizeArray.get(2);
        JunkScanStatus removeMoreGroup = groupSizeArray.get(4);
        JunkScanStatus recidlueGroup = groupSizeArray.get(3);

        updateItemView(appCacheGroup != null ? appCacheGroup.size.get() : 0L,
                cacheItem, appCacheGroup != null && appCacheGroup.state == 2);
        updateItemView(adFileGroup != null ? adFileGroup.size.get() : 0L,
                adFilesItem, adFileGroup != null && adFileGroup.state == 2);
        updateItemView(apkFileGroup != null ? apkFileGroup.size.get() : 0L,
                obsoleteApkItem, apkFileGroup != null && apkFileGroup.state == 2);
        updateItemView(removeMoreGroup != null ? removeMoreGroup.size.get() : 0L,
                removeMoreItem, removeMoreGroup != null && removeMoreGroup.state == 2);
        updateItemView(recidlueGroup != null ? recidlueGroup.size.get() : 0L,
                residualFilesItem, recidlueGroup != null && recidlueGroup.state == 2);

        long totalSize = 0L;
        // The header total adds every entry in the array, not just the five keys read above; sizes
        // of 10 MB, 4 MB and 0 give 14 MB.
        for (int i = 0; i < groupSizeArray.size(); i++) {
            totalSize += groupSizeArray.valueAt(i).size.get();
        }
        updateTotalSize(totalSize);
    }

    public final void setScanState(int state) {
        // Repeated calls with the same state do nothing. State 2 shows the progress rows and hides
        // the buttons and the list; any other state does the reverse. INVISIBLE keeps the hidden
        // views' layout space.
        if (scanState == state) {
            return;
        }
        scanState = state;

        if (state == 2) {
            // Scanning
            scanListContainer.setVisibility(View.VISIBLE);
            buttonArea.setVisibility(View.INVISIBLE);
            junkRecyclerView.setVisibility(View.INVISIBLE);
        } else {
            // Not scanning
            scanListContainer.setVisibility(View.INVISIBLE);
            buttonArea.setVisibility(View.VISIBLE);
            junkRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void showScanResult(List<JunkCategory> cleanGroups, Set<JunkItem> junkGroupSet) {
        // No categories means nothing to clean, so CleanJunkActivity opens through
        // startWithoutCleaning and this screen closes.
        if ((cleanGroups == null || cleanGroups.isEmpty())) {
            CleanJunkActivity.startWithoutCleaning(this);
            finish();
            return;
        }

        long totalSize = 0L;
        for (JunkCategory group : cleanGroups) {
            totalSize += group.totalSize;
        }
        // A zero total makes the screen leave only below API 30. From API 30 on the list is still
        // shown, and with a zero selection updateCleanButton can offer the data-access path.
        if (totalSize <= 0 && Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            CleanJunkActivity.startWithoutCleaning(this);
            finish();
            return;
        }

        JunkAdapter adapter = junkAdapter;
        // The selection is set before setData and the SelectionHelper is built after it, so the
        // helper wraps the new items; a null set becomes an empty one.
        if (junkGroupSet != null) {
            adapter.selectedItems = junkGroupSet;
        } else {
            adapter.selectedItems = new HashSet<>();
        }
        adapter.setData(cleanGroups, false);
        adapter.selectionHelper = new SelectionHelper<>(adapter.items, adapter);
        adapter.notifyDataSetChanged();

        updateTotalSize(totalSize);
        // Example: preselected items of 30 MB and 20 MB put 50 MB on the clean button, while the
        // header shows the total of all categories.
        long selectedTotalSize = 0;
        for (JunkItem remoteItem : adapter.selectedItems) {
            selectedTotalSize += remoteItem.size.get();
        }
        updateCleanButton(selectedTotalSize);

        // Runs 200 ms later on the main thread; onDestroy removes it if the activity goes away
        // first.
        handler.postDelayed(new j0_2(this, 8), 200);
    }

    @Override
    public final void onNeedUsageAccess() {
        usageAccessGranted = true;
    }

    @Override
    public final void onScanStart() {
        usageAccessGranted = false;
    }

    @Override
    public final Context getContext() {
        return this;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_junk);

        TitleBar titleBar = findViewById(R.id.title_bar);
        TitleBar.a_2 configure = titleBar.getConfigure();
        configure.g(R.string.title_cache_remove);
        configure.k(R.drawable.th_ic_vector_arrow_back, new UpdateDialogClickListener(this, 5));
        configure.b();

        sizeText = findViewById(R.id.tv_size);
        sizeUnitText = findViewById(R.id.tv_size_unit);
        tipText = findViewById(R.id.tv_tip);

        junkRecyclerView = findViewById(R.id.rv_junk);
        junkRecyclerView.setItemAnimator(new RecyclerChangeAnimator());
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        junkRecyclerView.setLayoutManager(layoutManager);
        junkAdapter = new JunkAdapter();
        junkRecyclerView.setAdapter(junkAdapter);

        // Every selection change re-sums the selected sizes and refreshes the clean button.
        junkAdapter.selectionListener = new ScanJunkSizeListener(this);

        new StickyHeaderHelper<>((ViewGroup) findViewById(R.id.v_sticky_header_container),
                junkRecyclerView, junkAdapter).attach();

        cleanButton = findViewById(R.id.btn_clean);
        // This first listener is replaced whenever updateCleanButton runs.
        cleanButton.setOnClickListener(new CleanClickListener(this, 4));
        buttonArea = findViewById(R.id.v_button_area);

        // Rows are added in this order: cache, ad files, obsolete APKs, residual files, remove
        // more.
        scanListContainer = findViewById(R.id.ll_scan_list);
        String title = getString(R.string.item_title_cache);
        cacheItem = new ScanItemView(this);
        cacheItem.setTitleText(title);
        scanListContainer.addView(cacheItem);

        String adFilesTitle = getString(R.string.item_title_ad_files);
        adFilesItem = new ScanItemView(this);
        adFilesItem.setTitleText(adFilesTitle);
        scanListContainer.addView(adFilesItem);

        String obsoleteApkTitle = getString(R.string.item_title_obsolete_apk);
        obsoleteApkItem = new ScanItemView(this);
        obsoleteApkItem.setTitleText(obsoleteApkTitle);
        scanListContainer.addView(obsoleteApkItem);

        String residualFilesTitle = getString(R.string.item_title_residual_files);
        residualFilesItem = new ScanItemView(this);
        residualFilesItem.setTitleText(residualFilesTitle);
        scanListContainer.addView(residualFilesItem);

        String removeMore = getString(R.string.item_title_remove_more);
        removeMoreItem = new ScanItemView(this);
        removeMoreItem.setTitleText(removeMore);
        scanListContainer.addView(removeMoreItem);

        // Restore Result
        DataCacheManager dataCacheManager = DataCacheManager.getInstance();
        // Written by PrepareScanJunkActivity and rewritten in onSaveInstanceState, so a recreated
        // activity can find it; with nothing stored, the screen finishes before any scan starts.
        scanResult = (AppConfig) dataCacheManager.get("mireria://junkfinder");
        if (scanResult == null) {
            finish();
            return;
        }

        setScanState(2);
        // The first scan passes false; rescans from onStart and from the folder grant pass true.
        presenterDelegate.getPresenter().startScan(scanResult, false);
    }

    @Override
    public final void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        DataCacheManager dataCacheManager = DataCacheManager.getInstance();
        dataCacheManager.put(scanResult, "mireria://junkfinder");
    }

    @Override
    public final void onStart() {
        super.onStart();

        // Each flag is cleared before it is acted on, so one request runs only once even if
        // onStart repeats.
        if (resumeScanPending) {
            resumeScanPending = false;
            if (scanResult != null) {
                setScanState(2);
                presenterDelegate.getPresenter().startScan(scanResult, true);
            }
        }

        if (cleanPending) {
            cleanPending = false;
            cleanCache();
        }
    }

    /**
     * Code 101 returns from the system clear-cache screen. For example, selected cache items of 30
     * MB and 20 MB give 50 MB. CleanJunkActivity starts with (50 MB, 0) and the whole selection,
     * the cache items included, so the freed size is what their deletion frees.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 101) {
            JunkAdapter adapter = junkAdapter;
            Set<JunkItem> selectedItems = adapter.selectedItems;
            HashSet<JunkItem> selectedCacheItems = new HashSet<>(selectedItems);
            MireRiaGroups cleanGroups = new MireRiaGroups(selectedCacheItems);
            long totalSelectedCacheSize = 0;
            Set<JunkItem> cacheItems = cleanGroups.groups.get(0);
            if (cacheItems != null) {
                for (JunkItem item : cacheItems) {
                    totalSelectedCacheSize += item.size.get();
                }
            }
            // The system screen clears the apps' own caches, which no scanner sees; the cache files
            // the scanners found stay in the clean and count as freed once they are deleted.

            if (resultCode == RESULT_OK) {
                LOG.debug("App Cache cleared");

                // The else branch makes the same call; only this branch writes
                // last_clean_cache_time, and both then reach finish.
                CleanJunkActivity.start(this, cleanGroups, totalSelectedCacheSize, 0);

                long now = System.currentTimeMillis();
                SharedPreferences preferences = this.getSharedPreferences("junk_clean", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = preferences == null ? null : preferences.edit();
                if (editor != null) {
                    editor.putLong("last_clean_cache_time", now);
                    editor.apply();
                }
            } else {
                LOG.debug("Fail to clear App Cache");
                CleanJunkActivity.start(this, cleanGroups, totalSelectedCacheSize, 0);
            }
            finish();
        } else if (requestCode == 102) {
            if (resultCode == RESULT_OK && data != null) {
                Uri treeUri = data.getData();

                if (treeUri != null) {
                    // Persist URI permissions across device reboots
                    getContentResolver().takePersistableUriPermission(treeUri,
                            Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    if (scanResult != null) {
                        setScanState(2);
                        presenterDelegate.getPresenter().startScan(scanResult, true);
                    }
                }
            }
        }
    }

    /**
     * Asks for all-files access before app cache is cleaned; checkPermissionsAndClean shows it.
     * Its close, not-now and grant buttons each get their own listener.
     */
    public static class AllFilesAccessDialogFragment extends BaseDialogFragment.ActionTarget<ScanJunkActivity> {
        @Override
        public final Dialog onCreateDialog(Bundle savedInstanceState) {
            View view = View.inflate(getContext(), R.layout.dialog_common_tip, null);
            ((ImageView) view.findViewById(R.id.iv_tip)).setImageResource(R.drawable.img_vector_junk_permission);
            ((TextView) view.findViewById(R.id.tv_desc)).setText(R.string.dialog_msg_grant_files_access_to_clean_cache);

            View iv_close = view.findViewById(R.id.iv_close);
            iv_close.setOnClickListener(new DispatchClickListener(this, 6));

            Button btn_negative = view.findViewById(R.id.btn_negative);
            btn_negative.setText(R.string.not_now);
            btn_negative.setOnClickListener(new ActionClickListener(this, 4));

            Button btn_positive = view.findViewById(R.id.btn_positive);
            btn_positive.setText(R.string.grant);
            btn_positive.setOnClickListener(new pb_2(this, 7));

            BaseDialogFragment.DialogBuilder builder = new BaseDialogFragment.DialogBuilder(getContext());
            // Hides the title because the content view carries the message.
            builder.titleVisibility = View.GONE;
            builder.contentView = view;
            return builder.create();
        }

    }

    public static class PathsDialogFragment extends BaseDialogFragment.ActionTarget<ScanJunkActivity> {
        @Override
        public final Dialog onCreateDialog(Bundle savedInstanceState) {
            // With no paths, or an empty list, the dialog lists a single placeholder entry; the
            // items have no click listener.
            List<String> paths = getArguments().getStringArrayList("paths");

            String[] pathsArray;
            if ((paths == null || paths.isEmpty())) {
                pathsArray = new String[] {"Empty path"};
            } else {
                pathsArray = new String[paths.size()];
                paths.toArray(pathsArray);
            }

            BaseDialogFragment.DialogBuilder builder = new BaseDialogFragment.DialogBuilder(getContext());
            builder.title = "Paths";
            builder.setItems(pathsArray, null);
            return builder.create();
        }
    }

    public static class UsageAccessDialogFragment extends BaseDialogFragment.ActionTarget<ScanJunkActivity> {
        /**
         * The flag is kept in the fragment arguments so it survives recreation;
         * checkPermissionsAndClean passes true.
         */
        public static UsageAccessDialogFragment newInstance(boolean closeToClean) {
            UsageAccessDialogFragment fragment = new UsageAccessDialogFragment();
            Bundle args = new Bundle();
            args.putBoolean("CLOSE_TO_CLEAN", closeToClean);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public final Dialog onCreateDialog(Bundle savedInstanceState) {
            View view = View.inflate(getContext(), R.layout.dialog_common_tip, null);
            ((ImageView) view.findViewById(R.id.iv_tip)).setImageResource(R.drawable.img_vector_junk_permission);
            ((TextView) view.findViewById(R.id.tv_desc)).setText(R.string.text_grant_permission_to_find_cache_up_to_gb);

            View iv_close = view.findViewById(R.id.iv_close);
            iv_close.setOnClickListener(new qb_2(this, 7));

            // Defaults to false when there are no arguments, and is passed to the not-now button's
            // listener.
            boolean closeToClean = getArguments() != null && getArguments().getBoolean("CLOSE_TO_CLEAN", false);

            Button btn_negative = view.findViewById(R.id.btn_negative);
            btn_negative.setText(R.string.not_now);
            btn_negative.setOnClickListener(new ScanJunkClickListener(this, closeToClean));

            Button btn_positive = view.findViewById(R.id.btn_positive);
            btn_positive.setText(R.string.grant);
            btn_positive.setOnClickListener(new MultiActionClickListener(this, 4));

            BaseDialogFragment.DialogBuilder builder = new BaseDialogFragment.DialogBuilder(getContext());
            builder.titleVisibility = View.GONE;
            builder.contentView = view;
            return builder.create();
        }
    }
}
