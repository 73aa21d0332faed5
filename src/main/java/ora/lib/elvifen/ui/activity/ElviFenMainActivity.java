/*
 * Screen that finds large files after storage permission is granted and lets the user filter them
 * by type, minimum size and age, select some and delete them. A presenter bound by annotation does
 * the loading and answers through refresh, showItems and hideProgress. While the first scan runs,
 * a preparing animation is shown for at least four seconds, and after that the list takes over.
 * The delete button shows the total size of the selection. Leaving the screen passes through an
 * interstitial.
 */
package ora.lib.elvifen.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.handlers.ActionClickListener;

import app.elvifen.ElviFenAdapter;

import admodel.AdType;

import ui.animation.ScanAnimationStarter;

import browser.web.file.ora.R;

import callbacks.ActivityModeListener;

import compat.ColorResolver;

import com.applovin.impl.i9_2;
import com.applovin.impl.xc_2;
import com.applovin.impl.z8_2;
import com.facebook.internal.n0_2;
import com.welvelix.common.ui.view.TitleBar;

import app.ui4.ItemListView;
import app.ui4.ListView2;

import app.dialog.BaseDialogFragment;

import app.dialog2.ConfirmDialogClickListener;

import ui.dropdown.DropDownMenu;

import app.ui.fastscroll.FastScrollerKt;

import elvifen.ui.AgeFilterClickListener;
import elvifen.ui.PopupDismissListener;
import elvifen.ui.SizeFilterClickListener;
import elvifen.ui.TypeFilterClickListener;
import elvifen.ui.UnwrappingConsumer;

import app.interstitial.InterstitialAds;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;

import app.core3.Logger2;

import app.ui.list.DownloadItem;

import mvp.PresenterBinding;

import ora.lib.elvifen.ui.presenter.ElviFenMainPresenter;
import ora.lib.common.ui.view.ScanAnimationView;

import app.base.StoragePermissionActivity;


import adapter.SelectableAdapter;

import app.device.SizeFormatter;

import app.uiutil.DateTimeUtils;

import app.ads5.AnalyticsScreen;
import com.velvotra.core.AdsManager;

@PresenterBinding(ElviFenMainPresenter.class)
public class ElviFenMainActivity extends StoragePermissionActivity<ItemListView> implements ListView2, AnalyticsScreen {
    public static final Logger2 LOG4 = new Logger2("ElviFenMainActivity");
    /**
     * Each filter list pairs a key with a string resource id for its label. The keys run from 0 in
     * list order, and the selected indices below hold these keys.
     */
    public final List<util.DateHeaderInfo<Integer, Integer>> timeFilters;
    public final List<util.DateHeaderInfo<Integer, Integer>> typeFilters;
    public Button deleteButton;
    public ScanAnimationView preparingScanView;
    public View rlPreparing;
    public ElviFenAdapter adapter;
    /**
     * Starts at 0. In setViewState, 1 means preparing, 2 means the scan is finished but the list
     * is hidden, and any other value shows the list.
     */
    public int viewState;
    public RecyclerView filesRecyclerView;
    public View emptyView;

    public int selectedTypeIndex;
    public TextView typeTextView;
    public TextView sizeTextView;
    public TextView timeTextView;
    public final List<util.DateHeaderInfo<Integer, Integer>> sizeFilters;
    public int selectedSizeIndex;
    public int selectedTimeIndex;
    public final Handler handler4;
    public final ActivityModeListener filterListener;
    public final ElviFenAdapter.SelectionListener itemListener;
    /**
     * True until the first showItems call, which is the only place that clears it.
     */
    public boolean scanning;
    public View vScan;
    /**
     * Popup index of the last filter popup opened. The value -1 means none, so the first request
     * always opens.
     */
    public int lastPopupIndex;

    @Override
    public final int getPermissionRequestCode() {
        // The screen's title string resource id also serves as the permission request code.
        return R.string.title_big_files;
    }

    @Override
    public final void onPermissionGranted() {
        // Loading starts with the current size and time indices, the presenter's two ranges.
        presenterDelegate.getPresenter().onRangeChanged(this.selectedSizeIndex, this.selectedTimeIndex);
    }

    @Override
    public final void onPermissionDenied() {
    }

    public ElviFenMainActivity() {
        // Boxed zero used as the first key of all three lists.
        Integer primitive = 0;
        this.typeFilters = Arrays.asList(
            new util.DateHeaderInfo<>(primitive, R.string.text_all_types),
            new util.DateHeaderInfo<>(1, R.string.image),
            new util.DateHeaderInfo<>(2, R.string.video),
            new util.DateHeaderInfo<>(3, R.string.audio),
            new util.DateHeaderInfo<>(4, R.string.document),
            new util.DateHeaderInfo<>(5, R.string.archives),
            new util.DateHeaderInfo<>(6, R.string.apk),
            new util.DateHeaderInfo<>(7, R.string.text_other_types)
        );
        this.sizeFilters = Arrays.asList(
            new util.DateHeaderInfo<>(primitive, R.string.text_larger_than_10MB),
            new util.DateHeaderInfo<>(1, R.string.text_larger_than_50MB),
            new util.DateHeaderInfo<>(2, R.string.text_larger_than_100MB),
            new util.DateHeaderInfo<>(3, R.string.text_larger_than_500MB),
            new util.DateHeaderInfo<>(4, R.string.text_larger_than_1GB)
        );
        this.timeFilters = Arrays.asList(
            new util.DateHeaderInfo<>(primitive, R.string.text_all_time),
            new util.DateHeaderInfo<>(1, R.string.text_longer_than_1week),
            new util.DateHeaderInfo<>(2, R.string.text_longer_than_1month),
            new util.DateHeaderInfo<>(3, R.string.text_longer_than_3month),
            new util.DateHeaderInfo<>(4, R.string.text_longer_than_6month),
            new util.DateHeaderInfo<>(5, R.string.text_longer_than_1year)
        );
        this.selectedTypeIndex = 0;
        this.selectedSizeIndex = 0;
        this.selectedTimeIndex = 0;
        this.handler4 = new Handler(Looper.getMainLooper());
        this.scanning = true;
        this.lastPopupIndex = -1;
        this.filterListener = new ActivityModeListener(this, 7);
        this.itemListener = new SelectionHandler(this);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        setContentView(R.layout.activity_big_files_main);
        // Same placement name as the interstitials loaded in finish and hideProgress.
        AdsManager.getInstance().notifyAdPrepared(AdType.Interstitial, "I_ElviFen");

        ArrayList<TitleBar.j_2> arrayList = new ArrayList<>();
        TitleBar titleBar = (TitleBar)findViewById(R.id.title_bar);
        TitleBar.a_2 configure = titleBar.getConfigure();
        configure.g(R.string.title_big_files);
        ActionClickListener listener2 = new ActionClickListener(this, 4);
        configure.k(R.drawable.th_ic_vector_arrow_back, listener2);
        titleBar.f = arrayList;
        configure.b();
        
        this.rlPreparing = findViewById(R.id.rl_preparing);
        this.vScan = findViewById(R.id.v_scan);

        this.preparingScanView = findViewById(R.id.preparing_scan_view);
        this.filesRecyclerView = findViewById(R.id.rv_files);
        this.filesRecyclerView.setHasFixedSize(true);
        
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        this.filesRecyclerView.setLayoutManager(layoutManager);
        
        this.emptyView = findViewById(R.id.v_empty_view);
        
        View llType = findViewById(R.id.ll_type);
        View llSize = findViewById(R.id.ll_size);
        View llTime = findViewById(R.id.ll_time);
        
        this.typeTextView = findViewById(R.id.tv_type);
        this.sizeTextView = findViewById(R.id.tv_size);
        this.timeTextView = findViewById(R.id.tv_time);
        
        View ivTypeArrow = findViewById(R.id.iv_type_arrow);
        View ivSizeArrow = findViewById(R.id.iv_size_arrow);
        View ivTimeArrow = findViewById(R.id.iv_time_arrow);
        
        llType.setOnClickListener(new TypeFilterClickListener(this, ivTypeArrow, llType));
        llSize.setOnClickListener(new SizeFilterClickListener(this, ivSizeArrow, llSize));
        llTime.setOnClickListener(new AgeFilterClickListener(this, ivTimeArrow, llTime));
        
        this.deleteButton = findViewById(R.id.btn_delete);
        this.deleteButton.setEnabled(false);
        this.deleteButton.setOnClickListener(new n0_2(this, 4));
        
        ElviFenAdapter adapter = new ElviFenAdapter();
        this.adapter = adapter;
        // The new adapter is switched into select mode before its listeners are attached. So the
        // filter listener set below is not told of this first switch.
        if (!(adapter.selectMode)) {
            adapter.selectMode = true;
            SelectableAdapter.ModeListener modeListener = adapter.modeListener;
            if (modeListener != null) {
                modeListener.onSelectModeChanged();
            }
        }
        
        this.adapter.listener = this.itemListener;
        this.adapter.modeListener = this.filterListener;
        this.filesRecyclerView.setAdapter(this.adapter);
        
        FastScrollerKt.setupFastScroller(this.filesRecyclerView, true, null);
        
        // Permission is requested only after the adapter is attached, so results that reach
        // showItems find it ready.
        requestStoragePermission();
        
        // Only on a fresh start, not on recreation, the "big_files" preferences record that the
        // screen was entered and at what wall-clock time.
        if (bundle == null) {
            
            SharedPreferences sharedPreferences = getSharedPreferences("big_files", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor;
            if (sharedPreferences == null) {
                editor = null;
            } else {
                editor = sharedPreferences.edit();
            }
            if (editor != null) {
                editor.putBoolean("has_entered_big_files", true);
                editor.apply();
            }
            
            long currentTimeMillis = System.currentTimeMillis();
            SharedPreferences sharedPreferences2 = getSharedPreferences("big_files", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor2;
            if (sharedPreferences2 == null) {
                editor2 = null;
            } else {
                editor2 = sharedPreferences2.edit();
            }
            if (editor2 != null) {
                editor2.putLong("last_entered_big_files_time", currentTimeMillis);
                editor2.apply();
            }
        }
    }

    @Override
    public final void refresh() {
        // A finishing screen ignores updates.
        if (isFinishing()) {
            return;
        }
        // The preparing state is shown only while the first scan is still running.
        if (this.scanning) {
            setViewState(1);
        }
    }

    @Override
    public final void showItems(List<DownloadItem> files) {
        View emptyView;

        if (this.scanning) {
            LOG4.debug("==> showScanComplete");
            // Both values come from SystemClock.elapsedRealtime. For example, after 1500 ms the
            // first task runs in 2500 ms and the second in 2700 ms. After 5000 ms the state
            // changes now and the task follows in 200 ms.
            long elapsedRealtime = SystemClock.elapsedRealtime() - permissionRequestTime;
            long minimalScanTime = 4000L - elapsedRealtime;
            if (minimalScanTime <= 0L) {
                setViewState(2);
                handler4.postDelayed(new xc_2(this, 9), 200L);
            } else {
                z8_2 runnable = new z8_2(this, 9);
                handler4.postDelayed(runnable, minimalScanTime);
                handler4.postDelayed(new xc_2(this, 9), 4200L - elapsedRealtime);
            }
            // Later results only refresh the list, with no timing step.
            this.scanning = false;
        }

        ElviFenAdapter adapter = this.adapter;
        // A null result becomes an empty list. The displayed copy is filtered again by the
        // adapter's current type, so the type choice survives new results.
        adapter.allFiles = files == null ? new ArrayList<>() : files;
        adapter.displayedFiles = new ArrayList<>(adapter.allFiles);
        adapter.filterByType(adapter.filterType);
        adapter.notifyDataSetChanged();
        
        updateDeleteButton();

        emptyView = this.emptyView;
        // Visibility follows the unfiltered incoming list, so a null or empty result shows the
        // empty view.
        if (files != null && !files.isEmpty()) {
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    public final void setViewState(int state) {
        // A repeated state returns early, so the animation is not restarted and views are not
        // reset.
        if (this.viewState == state) {
            return;
        }
        this.viewState = state;
        if (state == 1) {
            this.rlPreparing.setVisibility(View.VISIBLE);
            this.vScan.setVisibility(View.GONE);
            ScanAnimationView scanAnimationView = this.preparingScanView;
            scanAnimationView.getClass();
            // Posting queues the start on the view's message queue instead of running it during
            // this call.
            scanAnimationView.post(new ScanAnimationStarter(scanAnimationView));
        } else if (state == 2) {
            this.preparingScanView.stopScanAnimation();
            this.rlPreparing.setVisibility(View.GONE);
            this.vScan.setVisibility(View.VISIBLE);
            // INVISIBLE hides the button and list while keeping their layout space.
            this.deleteButton.setVisibility(View.INVISIBLE);
            this.filesRecyclerView.setVisibility(View.INVISIBLE);
        } else {
            this.rlPreparing.setVisibility(View.GONE);
            this.vScan.setVisibility(View.VISIBLE);
            this.deleteButton.setVisibility(View.VISIBLE);
            this.filesRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final Context getContext() {
        return this;
    }

    @Override
    public final void finish() {
        String placement = "I_ElviFen";
        InterstitialAds.loadInterstitial(this, placement, new InterstitialAds.InterstitialCallback() {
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
     * resId is an optional title, where 0 or less means none, and k is the current key to
     * preselect. The arrow in view is rotated and the popup is anchored on view2. callback gets
     * the chosen key through UnwrappingConsumer.
     */
    public final void showFilterPopup(int resId, int popupIndex, List<util.DateHeaderInfo<Integer, Integer>> filters, int k, View view, View view2, util.ResultCallback2<Integer> callback) {
        // Asking again for the popup index last opened does nothing.
        if (this.lastPopupIndex == popupIndex) {
            return;
        }
        this.lastPopupIndex = popupIndex;

        DropDownMenu<Integer> popupWindow = new DropDownMenu<>(this);
        ArrayList items = popupWindow.items;
        items.clear();
        RecyclerView recyclerView = popupWindow.recyclerView;
        // Each entry keeps its key and gets its label text resolved from the string resource.
        for (util.DateHeaderInfo<Integer, Integer> filter : filters) {
            // Items are raw pairs whose labels are Strings, not resource ids.
            items.add(new util.DateHeaderInfo(filter.value, recyclerView.getContext().getString(filter.label)));
        }
        recyclerView.getAdapter().notifyDataSetChanged();
        Integer selectedKey = k;
        // Preselects the first row whose key equals k. If no key matches, the menu's selected
        // position is left unchanged.
        for (int i = 0; i < items.size(); i++) {
            if (Objects.equals(selectedKey, ((util.DateHeaderInfo) items.get(i)).value)) {
                popupWindow.selectedPosition = i;
                recyclerView.getAdapter().notifyDataSetChanged();
                break;
            }
        }

        popupWindow.onSelect = new UnwrappingConsumer(callback);

        if (resId > 0) {
            String string = getString(resId);
            popupWindow.titleView.setText(string);
            popupWindow.titleLayout.setVisibility(View.VISIBLE);
        }

        // The arrow turns 180 degrees over 300 ms, and the dismiss listener is given that arrow
        // and the popup index.
        view.animate().rotation(180.0f).setDuration(300L).start();
        popupWindow.setOnDismissListener(new PopupDismissListener(this, view, popupIndex));
        popupWindow.showAsDropDown(view2);
    }

    /** The file list's listener: row clicks open their info dialog on this screen. */
    public static final class SelectionHandler implements ElviFenAdapter.SelectionListener {
        public final ElviFenMainActivity activity;

        public SelectionHandler(ElviFenMainActivity activity) {
            this.activity = activity;
        }
    }

    /**
     * Delete confirmation dialog with an HTML message and a red, colored Delete button. Cancel
     * only closes it.
     */
    public static final class ConfirmDeleteDialogFragment extends BaseDialogFragment.ActionTarget<ElviFenMainActivity> {
        public static final int CONFIRM_ID = 0;

        @Override
        public final Dialog onCreateDialog(Bundle bundle) {

            BaseDialogFragment.DialogBuilder builder = new BaseDialogFragment.DialogBuilder(getActivity());
            builder.setTitle(R.string.dialog_title_confirm_to_delete);
            builder.message = Html.fromHtml(getString(R.string.text_confirm_delete_files));
            builder.setPositiveButton(R.string.delete, new ConfirmDialogClickListener(this, 1), true);
            builder.setNegativeButton(R.string.cancel, null);
            int themeColorPrimary = ColorResolver.getColor(getActivity(), R.color.main_red);
            builder.positiveButtonColored = true;
            builder.positiveButtonColor = themeColorPrimary;
            return builder.create();
        }
    }

    public static final class FileInfoDialogFragment extends BaseDialogFragment.ActionTarget<ElviFenMainActivity> {
        public static final int FILE_INFO_ID = 0;
        public DownloadItem file;

        @Override
        public final Dialog onCreateDialog(Bundle bundle) {
            // The arguments must carry a DownloadItem under "key_file_info". If they don't, the
            // name lookup below throws a NullPointerException.
            this.file = (DownloadItem) getArguments().getParcelable("key_file_info");
            BaseDialogFragment.DialogBuilder builder = new BaseDialogFragment.DialogBuilder(getContext());
            builder.title = this.file.getName();
            
            String timeAgo = DateTimeUtils.formatTimeAgo(this.file.timestamp, getActivity());
            String size = SizeFormatter.formatSize(1, this.file.size);
            String path = this.file.path;
            // The format string receives the age, size and path, in that order.
            String infoText = getString(R.string.text_big_file_info_with_path, new Object[]{timeAgo, size, path});
            builder.message = infoText;
            
            builder.setPositiveButton(R.string.view, new i9_2(this, 1), true);
            builder.setNegativeButton(R.string.cancel, null);
            return builder.create();
        }
    }

    /**
     * Sums the sizes of the selected files. For example, 30 MB plus 20 MB enables the button with
     * a label for 50 MB. A total of zero, from no selection or only empty files, disables it and
     * restores the plain label.
     */
    public final void updateDeleteButton() {
        ElviFenAdapter adapter = this.adapter;
        long selectedSize;
        if (adapter.displayedFiles == null) {
            selectedSize = 0L;
        } else {
            selectedSize = 0L;
            for (DownloadItem file : (HashSet<DownloadItem>) adapter.selectedFiles) {
                selectedSize += file.size;
            }
        }
        if (selectedSize <= 0) {
            this.deleteButton.setEnabled(false);
            this.deleteButton.setText(getString(R.string.delete));
        } else {
            this.deleteButton.setEnabled(true);
            this.deleteButton.setText(getString(R.string.text_btn_delete_size, SizeFormatter.formatSize(1, selectedSize)));
        }
    }

    /**
     * Runs after deletion. It removes the selected files from both lists, clears the selection
     * only when the full list was not empty, refreshes the list and button, and loads an
     * interstitial with no callback.
     */
    @Override
    public final void hideProgress() {
        ElviFenAdapter adapter = this.adapter;
        ArrayList displayedFiles = adapter.displayedFiles;
        HashSet selectedFiles = adapter.selectedFiles;
        if (displayedFiles != null && !displayedFiles.isEmpty()) {
            adapter.displayedFiles.removeAll(selectedFiles);
        }
        List<DownloadItem> allFiles = adapter.allFiles;
        if (allFiles != null && !allFiles.isEmpty()) {
            adapter.allFiles.removeAll(selectedFiles);
            selectedFiles.clear();
        }
        this.adapter.notifyDataSetChanged();
        updateDeleteButton();
        InterstitialAds.loadInterstitial(this, "I_ElviFen", null);
    }
}
