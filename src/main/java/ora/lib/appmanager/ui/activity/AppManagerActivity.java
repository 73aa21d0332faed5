/*
 * Hosts an installed-app manager: a four-tab ViewPager2 of AppListFragment lists, a title bar with
 * search, and uninstall and backup buttons that act on the packages ticked across all tabs.
 * onCreate asks the presenter bound by the annotation to load apps. The AppManagerView callbacks
 * here store results in the shared AppManagerState and push copies of the list into every tab
 * fragment. Selection lives in selectedPackages, and updateBottomButtons keeps the button labels
 * and enabled state in step with it. Backup progress is shown in a tagged dialog that later
 * callbacks look up, update and replace with a result dialog.
 */
package ora.lib.appmanager.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.widget.ViewPager2;

import app.backup.ui.AppListAdapter;
import app.backup.ui.AppListPagerAdapter;
import admodel.AdType;
import app.interstitial.InterstitialAds;
import mvp.PresenterBinding;
import app.manager.ui.AntivirusScanClickListener;
import app.manager.ui.AppManagerTabAdapter;
import app.manager.ui.StoragePermissionClickListener;
import app.manager.ui.CheckPermissionClickListener;
import app.manager.ui.SearchTextListener;
import app.manager.ui.AppActionClickListener;
import app.manager.ui.AppDetailsSettingsClickListener;
import app.manager.ui.AppDetailClickListener;
import appui.UninstallConfirmListener;
import app.ui.listeners.AppBackupDialogListener;
import app.base.BaseActivity;

import browser.web.file.ora.R;

import app.ui.listener.ContentClickListener;
import click.DialogActionListener;

import com.applovin.impl.qb_2;
import com.bumptech.glide.Glide;
import com.welvelix.common.ui.view.TitleBar;

import contract.AppManagerPresenterContract;
import contract.AppManagerView;
import app.dialog.BaseDialogFragment;
import app.dialog.ConfigFragment;
import app.dialog.DelegatingDialogFragment;
import app.ui.listener2.DispatchClickListener;
import ui.appmanager.AppListFragment;
import host.ListVisibilityHost;
import indicator.PagerNavigator;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import app.core3.Logger2;
import model.AppInfo;
import navigator.TabNavigator;

import net.lucode.hackware.magicindicator.MagicIndicator;

import ora.lib.appmanager.ui.presenter.AppManagerPresenter;

import permission.PermissionRequester;
import mvp.PresenterHolder;
import app.ads5.AnalyticsScreen;
import storage.AppStorageStats;
import text.HtmlBuilder;
import titlemenu.ManageBackupClickListener;
import titleview.PagerTitleView;
import uiutil.ActionClickListener;
import app.uiutil.DateTimeUtils;
import app.device.AndroidUtils;
import app.device.SizeFormatter;
import com.velvotra.core.AdsManager;

@PresenterBinding(AppManagerPresenter.class)
public class AppManagerActivity extends BaseActivity<AppManagerPresenterContract>
        implements AppManagerView, ListVisibilityHost, AnalyticsScreen {
    public static final Logger2 LOG = new Logger2("AppManagerActivity");
    public static final String[] STORAGE_PERMISSIONS = new String[] {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * Hidden on the size and last-used tabs while state.permissionDenied is true; onPageSelected
     * makes that choice.
     */
    public View bottomButtonsLayout;
    public Button uninstallButton;
    public Button backupButton;
    /**
     * Registered in onCreate and unregistered in onDestroy, so the two calls stay paired over the
     * activity's life.
     */
    public PermissionRequester permissionRequester;
    /**
     * Package names ticked across all tabs. onCreate replaces this set, refreshFragments clears
     * it, and an empty set disables both bottom buttons. The batch backup run after the storage
     * settings screen reads this set, not the one stored in pendingRequest.
     */
    public HashSet<String> selectedPackages = new HashSet<>();

    /**
     * The tab fragments read this shared state through isLoading, isUsageAccessRequired and
     * getAppList. appList stays null until the first onAppListLoaded.
     */
    public final AppManagerState state;
    public AppListPagerAdapter pagerAdapter;
    public TitleBar titleBar;
    public ViewPager2 viewPager;
    public MagicIndicator tabIndicator;
    /**
     * Read when the all-files access screen returns. A non-null packageNames means a batch backup
     * of selectedPackages; otherwise packageName names a single app. While this is null, returning
     * from that screen starts no backup.
     */
    public PendingRequest pendingRequest;

    /**
     * Leaving search for View mode clears the search text and passes a null query to filterApps,
     * so every tab gets the same reset. Search mode only logs, and any other mode calls finish().
     */
    public final TitleBar.d_2 titleBarListener = mode -> {
        if (mode == TitleBar.l_2.View) {
            titleBar.setSearchText(null);
            filterApps(AppManagerActivity.this, null);
        } else if (mode == TitleBar.l_2.Search) {
            LOG.debug("onTitle Mode changed to search");
        } else {
            finish();
        }
    };

    /**
     * Keeps the tab indicator in step with swipes and, on each page change, decides whether the
     * bottom buttons are shown for the new tab.
     */
    public final ViewPager2.OnPageChangeCallback pageChangeListener = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // The indicator's navigator can be null, so each forward in this callback is guarded.
            PagerNavigator navigator = tabIndicator.a;
            if (navigator != null) {
                ((TabNavigator) navigator).onPageScrolled(position, positionOffset);
            }
        }

        @Override
        public void onPageScrollStateChanged(int scrollState) {
            PagerNavigator navigator = tabIndicator.a;
            if (navigator != null) {
                TabNavigator tabNavigator = (TabNavigator) navigator;
                if (tabNavigator.adapter != null) {
                    // The scroll state is stored only once the navigator has an adapter.
                    tabNavigator.helper.scrollState = scrollState;
                }
            }
        }

        @Override
        public void onPageSelected(int position) {
            PagerNavigator navigator = tabIndicator.a;
            if (navigator != null) {
                ((TabNavigator) navigator).onPageSelected(position);
            }

            // Pages 0 to 3 are the list tabs. findFragment returns null for a page whose fragment
            // is not created yet, and then nothing changes.
            if (position < 4) {
                AppListFragment fragment = pagerAdapter.findFragment(position);
                if (fragment != null) {
                    if (state.permissionDenied) {
                        // Without the permission, the size and last-used tabs show no action buttons
                        int position_Time = 0;
                        int position_Size = 0;
                        // Each loop takes the first index whose orderTypes entry matches: 2 for
                        // size, 3 for last used. With orderTypes {0, 1, 2, 3} that gives size 2
                        // and time 3, so only positions 2 and 3 hide the buttons; if no entry
                        // matched, the index would stay 0.
                        for (int i = 0; i < 4; i++) {
                            if (AppListPagerAdapter.orderTypes[i] == 2) {
                                position_Size = i;
                                break;
                            }
                        }
                        for (int i = 0; i < 4; i++) {
                            if (AppListPagerAdapter.orderTypes[i] == 3) {
                                position_Time = i;
                                break;
                            }
                        }
                        if (position == position_Size || position == position_Time) {
                            bottomButtonsLayout.setVisibility(View.GONE);
                        } else {
                            bottomButtonsLayout.setVisibility(View.VISIBLE);
                        }
                    } else {
                        bottomButtonsLayout.setVisibility(View.VISIBLE);
                    }
                    // Runs after the visibility choice so the label and enabled state match the
                    // current selection count.
                    updateBottomButtons();
                }
            }
        }
    };

    /**
     * getSelectionStore returns this one instance, so any adapter that asks for the store shares
     * the same selection.
     */
    public final AppSelectionStore tabListener = new AppSelectionStore(this);

    /**
     * The state exists before onCreate. A fragment asking isLoading or isUsageAccessRequired early
     * gets false, and getAppList returns null until the first load.
     */
    public AppManagerActivity() {
        AppManagerState initialState = new AppManagerState();
        initialState.loading = false;
        initialState.permissionDenied = false;
        state = initialState;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_app_manager);
        // Uses the same placement name that finish() passes to the interstitial helper.
        AdsManager.getInstance().notifyAdPrepared(AdType.Interstitial, "I_AppManager");

        permissionRequester = new PermissionRequester(this, R.string.title_app_manager);
        permissionRequester.register();

        // A fresh empty set on each creation.
        selectedPackages = new HashSet<>();

        // In search mode, back returns the title bar to View mode instead of closing. Otherwise
        // finish() runs, so back presses take the same interstitial path as other closes.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                if (titleBar.getTitleMode() == TitleBar.l_2.Search) {
                    titleBar.j(TitleBar.l_2.View);
                } else {
                    finish();
                }
            }
        });

        // Items are added in this order: manage backup first, then search.
        ArrayList<TitleBar.j_2> titleMenuItems = new ArrayList<>();
        // The search item's listener reads titleBar only when clicked, which is after it is
        // assigned below.
        TitleBar.j_2 searchItem = new TitleBar.j_2(
                new TitleBar.b_2(R.drawable.th_ic_vector_search),
                new TitleBar.e_2(R.string.search), (View.OnClickListener) view -> titleBar.j(TitleBar.l_2.Search));
        titleMenuItems.add(new TitleBar.j_2(
                new TitleBar.b_2(R.drawable.ic_vector_manage_backup),
                new TitleBar.e_2(R.string.settings), new ManageBackupClickListener(this)));
        titleMenuItems.add(searchItem);

        titleBar = findViewById(R.id.title_bar);
        TitleBar.a_2 configure = titleBar.getConfigure();
        configure.g(R.string.title_app_manager);
        TitleBar bar = titleBar;
        bar.f = titleMenuItems;
        bar.A = new SearchTextListener(this);
        bar.z = new qb_2(this, 6);
        configure.k(R.drawable.th_ic_vector_arrow_back, new ActionClickListener(this, 4));
        bar.B = titleBarListener;
        configure.b();

        viewPager = findViewById(R.id.vp_content);
        // With four tabs, a limit of 4 keeps every tab page alive off screen, so the loops over
        // getAllFragments also reach tabs the user is not viewing.
        viewPager.setOffscreenPageLimit(4);
        pagerAdapter = new AppListPagerAdapter(this);
        viewPager.setAdapter(pagerAdapter);

        bottomButtonsLayout = findViewById(R.id.ll_buttons);

        uninstallButton = findViewById(R.id.btn_uninstall);
        uninstallButton.setOnClickListener(new ContentClickListener(this, 3));
        // Both buttons start disabled; updateBottomButtons enables them once a package is
        // selected.
        uninstallButton.setEnabled(false);

        backupButton = findViewById(R.id.btn_backup);
        backupButton.setOnClickListener(new DispatchClickListener(this, 5));
        backupButton.setEnabled(false);

        tabIndicator = findViewById(R.id.tl_tabs);
        TabNavigator indiNavigator = new TabNavigator(this);
        indiNavigator.setAdjustMode(false);
        indiNavigator.setAdapter(new AppManagerTabAdapter(this));
        tabIndicator.setNavigator(indiNavigator);

        // Unregistered again in onDestroy.
        viewPager.registerOnPageChangeCallback(pageChangeListener);
        // Runs before loading starts. It clears any selection and hands each existing fragment an
        // empty list, because the shared list is still null.
        refreshFragments();

        // Called only after pagerAdapter exists, because the view callbacks such as startLoading
        // and onAppListLoaded go through it.
        presenterHolder.getPresenter().loadApps();

        // The entry time is written only on a fresh start, not when the activity is recreated from
        // saved state.
        if (savedInstanceState == null) {
            long lastEnterActivityTime = System.currentTimeMillis();
            final SharedPreferences sp = getSharedPreferences("app_manager", MODE_PRIVATE);
            SharedPreferences.Editor editor = sp == null ? null : sp.edit();
            if (editor != null) {
                editor.putLong("last_enter_app_manager_time", lastEnterActivityTime);
                editor.apply();
            }
        }
    }

    @Override
    public final void onDestroy() {
        // Both registrations made in onCreate are undone before the base class tears down.
        permissionRequester.unregister();
        viewPager.unregisterOnPageChangeCallback(pageChangeListener);
        super.onDestroy();
    }

    /**
     * Sets each tab's filterKeyword and runs its adapter filter with the same query. A null query
     * is passed through unchanged, as titleBarListener sends when search is left.
     */
    public static void filterApps(final AppManagerActivity activity, final String query) {
        for (AppListFragment appListFragment : (ArrayList<AppListFragment>) activity.pagerAdapter.getAllFragments()) {
            appListFragment.filterKeyword = query;
            appListFragment.adapter.appFilter.filter(query);
        }
    }

    @Override
    public final Context getContext() {
        return this;
    }

    /**
     * Rebuilds every tab from the shared list and drops the selection, so ticked packages never
     * carry over to a new list. Each fragment keeps the shared list in apps but gets its own copy
     * for updateAppList, so work on that copy leaves the shared list untouched. A null list
     * becomes an empty one.
     */
    public final void refreshFragments() {
        selectedPackages.clear();
        updateBottomButtons();

        for (AppListFragment appListFragment : (ArrayList<AppListFragment>) pagerAdapter.getAllFragments()) {
            FragmentActivity activity = appListFragment.getActivity();
            // A fragment not attached to an activity returns null here and is skipped.
            if (activity instanceof ListVisibilityHost) {
                appListFragment.apps = ((ListVisibilityHost) activity).getAppList();
                appListFragment.updateAppList(appListFragment.apps == null ? new ArrayList<>() : new ArrayList<>(appListFragment.apps));
            }
        }
    }

    /**
     * For example, three selected packages give the uninstall_with_count text with 3 and enable
     * both buttons. A null or empty set restores the plain label and disables both.
     */
    public final void updateBottomButtons() {
        if (selectedPackages == null || selectedPackages.isEmpty()) {
            uninstallButton.setText(getString(R.string.uninstall));
            uninstallButton.setEnabled(false);
            backupButton.setEnabled(false);
        } else {
            uninstallButton.setText(getString(R.string.uninstall_with_count, selectedPackages.size()));
            uninstallButton.setEnabled(true);
            backupButton.setEnabled(true);
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        PresenterHolder<AppManagerPresenterContract> holder = presenterHolder;
        // Request code 1 is the code uninstallApp uses to start the system uninstall screen.
        if (1 == requestCode) {
            // Returned from the system uninstall screen
            holder.getPresenter().onUninstallFinished();

        } else if (requestCode == 1647) {
            // Returned from the all-files access settings
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // The pending backup runs only on Android 11 and later, and only if all-files
                // access was actually granted.
                if (Environment.isExternalStorageManager()) {
                    PendingRequest request = pendingRequest;
                    if (request != null) {
                        // A set in the request means a batch backup of the current
                        // selectedPackages. Otherwise a non-empty single packageName is backed up,
                        // and an empty name with no set does nothing.
                        if (request.packageNames != null) {
                            holder.getPresenter().backupApks(selectedPackages);
                        } else if (!TextUtils.isEmpty(pendingRequest.packageName)) {
                            holder.getPresenter().backupApk(pendingRequest.packageName);
                        }
                    }
                }
            }
        }
    }

    @Override
    public final void onPermissionDenied() {
        setPermissionDenied(true);
    }

    @Override
    public final void onPermissionGranted() {
        setPermissionDenied(false);
    }

    @Override
    public final void shareText(String src) {
        // Starts the send intent directly, with no chooser around it.
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, src);
        startActivity(intent);
    }

    /**
     * Closing always goes through the interstitial. The activity finishes through finishActivity
     * whether the ad was shown or not.
     */
    @Override
    public final void finish() {
        InterstitialAds.showInterstitial(this, "I_AppManager", new InterstitialAds.InterstitialCallback() {
            @Override
            public void onShowed() {
                AppManagerActivity.this.finishActivity();
            }

            @Override
            public void onFailedToShow(Activity closedActivity) {
                AppManagerActivity.this.finishActivity();
            }
        });
    }

    @Override
    public final void stopLoading() {
        // The flag is set before refreshVisibility so fragments that read isLoading see the new
        // value; startLoading keeps the same order.
        state.loading = false;
        pagerAdapter.refreshVisibility();
    }

    @Override
    public final void onLastUsedLoaded() {
        // Only tabs with orderType 3, the last-used order, are rebuilt through updateAppList from
        // a copy of their list. The other tabs just redraw.
        for (AppListFragment fragment : (ArrayList<AppListFragment>) pagerAdapter.getAllFragments()) {
            AppListFragment.LOG.debug("==> showLoadAppLastUsedTimeCompleted");
            if (fragment.orderType == 3) {
                fragment.updateAppList(fragment.apps == null ? new ArrayList<>() : new ArrayList<>(fragment.apps));
            } else {
                fragment.adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public final void startLoading() {
        state.loading = true;
        pagerAdapter.refreshVisibility();
    }

    @Override
    public final void onAppListLoaded(List<AppInfo> appList) {
        // Stored before refreshFragments, which reads it back through getAppList.
        state.appList = appList;
        refreshFragments();
    }

    @Override
    public final void onAppSizeLoaded() {
        // Same pattern as onLastUsedLoaded, but here the tab rebuilt is the one with orderType 2,
        // the size order.
        for (AppListFragment appListFragment : (ArrayList<AppListFragment>) pagerAdapter.getAllFragments()) {
            AppListFragment.LOG.debug("==> notifyLoadAppSizeCompleted");
            if (appListFragment.orderType == 2) {
                appListFragment.updateAppList(appListFragment.apps == null ? new ArrayList<>() : new ArrayList<>(appListFragment.apps));
            } else {
                appListFragment.adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public final void updateListVisibility() {
        // Does nothing until the current tab's fragment exists. After that it refreshes the
        // buttons and redraws every other tab so a selection made on one tab shows on the rest.
        int currentTab = viewPager.getCurrentItem();
        AppListFragment fragment = pagerAdapter.findFragment(currentTab);
        if (fragment != null) {
            updateBottomButtons();

            for (AppListFragment otherFragment : (ArrayList<AppListFragment>) pagerAdapter.getAllFragments()) {
                if (otherFragment != fragment) {
                    otherFragment.adapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public final boolean isLoading() {
        return state.loading;
    }

    @Override
    public final boolean isUsageAccessRequired() {
        return state.permissionDenied;
    }

    /**
     * The flag changes before the fragments are told, so any of them reading isUsageAccessRequired
     * sees the new value.
     */
    public final void setPermissionDenied(boolean denied) {
        state.permissionDenied = denied;
        for (AppListFragment appListFragment : (ArrayList<AppListFragment>) pagerAdapter.getAllFragments()) {
            appListFragment.refreshUsageAccessState();
        }
    }

    @Override
    public final void uninstallApp(String packageName) {
        // Request code 1 brings the result back to onActivityResult, which tells the presenter the
        // uninstall finished.
        Uri uri = Uri.parse("package:" + packageName);
        startActivityForResult(new Intent(Intent.ACTION_DELETE, uri), 1);
    }

    @Override
    public final void showBackupStart(int backupingAppCount, String packageName) {
        String message;
        // With more than one app, the first message already reads as item 1 of the total, for
        // example 1 of 4; updateProgress replaces it later.
        if (backupingAppCount > 1) {
            message = getString(R.string.backing_up_apps_progress, 1, backupingAppCount);
        } else {
            message = getString(R.string.backing_up_one_app);
        }
        getApplicationContext();
        ConfigFragment.DecompressOptions options = new ConfigFragment.DecompressOptions();
        options.message = message;
        options.cancelable = false;
        // The dialog options carry the package name as id, and the fragment gets no listener.
        options.id = packageName;
        ConfigFragment f = new ConfigFragment();
        Bundle parameterArgs = new Bundle();
        parameterArgs.putParcelable("parameter", options);
        f.setArguments(parameterArgs);
        f.listener = null;
        // Non-cancelable. updateProgress and updateSelection find the dialog by this tag.
        f.showSafely(this, "backup_apk_progress_dialog");
    }

    @Override
    public final void updateProgress(int backupingAppCount, int totalCount) {
        // Returns quietly if the progress dialog is gone or is of another type. For example,
        // updateProgress(2, 5) shows the text for 2 of 5, while a total of 1 or less shows the
        // single-app text.
        DialogFragment oldFragment = (DialogFragment) getSupportFragmentManager().findFragmentByTag("backup_apk_progress_dialog");
        if (!(oldFragment instanceof ConfigFragment)) {
            return;
        }
        ConfigFragment progressFragment = (ConfigFragment) oldFragment;
        String message;
        if (totalCount > 1) {
            message = getString(R.string.backing_up_apps_progress, backupingAppCount, totalCount);
        } else {
            message = getString(R.string.backing_up_one_app);
        }
        progressFragment.options.message = message;
        progressFragment.messageView.setText(message);
    }

    @Override
    public final void updateSelection(int successCount, int totalCount, boolean result) {
        // Dismisses the progress dialog if present, then always shows the result dialog, even when
        // no progress dialog was found.
        DialogFragment progressDialog = (DialogFragment) getSupportFragmentManager().findFragmentByTag("backup_apk_progress_dialog");
        if (progressDialog != null) {
            if (progressDialog instanceof BaseDialogFragment) {
                ((BaseDialogFragment) progressDialog).dismissSafely(this);
            } else {
                try {
                    progressDialog.dismiss();
                } catch (Exception e) {
                    // The dialog may already be detached
                }
            }
        }
        BackupResultDialog dialog = new BackupResultDialog();
        Bundle args = new Bundle();
        // BackupResultDialog reads exactly these three keys.
        args.putBoolean("RESULT", result);
        args.putInt("SUCCESS_COUNT", successCount);
        args.putInt("TOTAL_COUNT", totalCount);
        dialog.setArguments(args);
        dialog.showSafely(this, "backup_apk_result_dialog");
    }

    @Override
    public final AppListAdapter.SelectionStore getSelectionStore() {
        return tabListener;
    }

    @Override
    public final List<AppInfo> getAppList() {
        return state.appList;
    }

    /** The selection shared by all tabs, as the list adapters see it. */
    public static final class AppSelectionStore implements AppListAdapter.SelectionStore {
        public final AppManagerActivity activity;

        public AppSelectionStore(AppManagerActivity activity) {
            this.activity = activity;
        }
    }

    /**
     * Each field has one writer here: loading by startLoading and stopLoading, appList by
     * onAppListLoaded, permissionDenied by setPermissionDenied.
     */
    public static final class AppManagerState {
        public boolean loading;

        public List<AppInfo> appList;

        public boolean permissionDenied;
    }

    /**
     * Gives onLeave and onEnter empty bodies so subclasses only implement the rest of the
     * listener.
     */
    public abstract static class EmptyPageCallback implements PagerTitleView.OnTitleStateListener {
        @Override
        public final void onLeave() {
        }

        @Override
        public final void onEnter() {
        }
    }

    /**
     * Shows the backup outcome. Without arguments it falls back to the base dialog.
     */
    public static class BackupResultDialog extends BaseDialogFragment.ActionTarget<AppManagerActivity> {
        public static final int RESERVED = 0;

        @Override
        public final Dialog onCreateDialog(Bundle savedInstanceState) {
            Bundle args = getArguments();
            FragmentActivity activity = getActivity();
            if (args == null) {
                return super.onCreateDialog(savedInstanceState);
            }

            boolean result = args.getBoolean("RESULT");
            int successCount = args.getInt("SUCCESS_COUNT");
            int totalCount = args.getInt("TOTAL_COUNT");

            View container = View.inflate(activity, R.layout.dialog_app_backup_result, null);
            TextView tvBackupResult = container.findViewById(R.id.tv_backup_result);
            // For example, 5 apps with 3 succeeded and result false shows the failed text with 2.
            // With result true it shows the success text with 3.
            tvBackupResult.setText(result ?
                    getString(R.string.backup_success_result, successCount)
                    :
                    getString(R.string.backup_failed_result, totalCount - successCount));

            BaseDialogFragment.DialogBuilder builder = new BaseDialogFragment.DialogBuilder(getActivity());

            builder.setTitle(R.string.backup);

            builder.customView = container;
            builder.setNegativeButton(R.string.ok, null);

            // The cast requires the host activity to be AppManagerActivity.
            int color = ((AppManagerActivity) getActivity()).getColor(
                    R.color.th_text_gray);
            builder.hasNegativeButtonColor = true;
            builder.negativeButtonColor = color;
            builder.setPositiveButton(R.string.check, new DialogActionListener(this, 1), true);

            return builder.create();
        }
    }

    /**
     * Asks the user to confirm a backup of BACKUP_APPS_COUNT apps; a missing key reads as 0.
     */
    public static class BackupConfirmDialog extends BaseDialogFragment.ActionTarget<AppManagerActivity> {
        public static final int RESERVED = 0;

        @Override
        public final Dialog onCreateDialog(Bundle savedInstanceState) {
            BaseBundle args = getArguments();
            if (getActivity() == null || args == null) {
                return super.onCreateDialog(savedInstanceState);
            }

            int apksToBackupCount = args.getInt("BACKUP_APPS_COUNT");

            String promptMessage = getString(R.string.dialog_msg_backup_confirm, apksToBackupCount);

            BaseDialogFragment.DialogBuilder builder = new BaseDialogFragment.DialogBuilder(getActivity());

            builder.setTitle(R.string.backup);
            builder.message = promptMessage;
            builder.setPositiveButton(R.string.backup, new AppBackupDialogListener(this, 2), true);
            builder.setNegativeButton(R.string.cancel, null);

            return builder.create();
        }
    }

    /**
     * Detail view for one app with a row per action. It reads its arguments without a null check,
     * so it must be created with them.
     */
    public static class AppInfoSheet extends DelegatingDialogFragment.HostActivityDelegate<AppManagerActivity> {
        public static final int RESERVED = 0;

        @Override
        public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View v = inflater.inflate(R.layout.sheet_app_info, container, false);
            BaseBundle args = getArguments();
            FragmentActivity activity = requireActivity();
            AppManagerActivity appManagerActivity = (AppManagerActivity) activity;
            String pkgName = args.getString("APP_PKG_NAME");
            long date = args.getLong("APP_DATE");
            String appName = args.getString("APP_NAME");
            String version = args.getString("APP_VERSION");
            String installerApp = args.getString("INSTALLER_APP");
            // Built from the package name alone. It is the model Glide loads the icon from and the
            // key for the size lookup.
            AppInfo appItem = new AppInfo(pkgName);

            ImageView ivAppIcon = v.findViewById(R.id.iv_app_icon);
            TextView tvAppName = v.findViewById(R.id.tv_app_name);
            TextView tvPackageName = v.findViewById(R.id.tv_package_name);
            TextView tvAppSize = v.findViewById(R.id.tv_app_size);
            TextView tvInstallTime = v.findViewById(R.id.tv_install_time);
            TextView tvAppVersion = v.findViewById(R.id.tv_app_version);
            ViewGroup vLineInstaller = v.findViewById(R.id.v_line_installer);
            TextView tvInstaller = v.findViewById(R.id.tv_installer);

            Glide.with(ivAppIcon.getContext())
                    .load(appItem).into(ivAppIcon);
            tvAppName.setText(appName);
            tvPackageName.setText(pkgName);
            // The cutoff is midnight on 1 January 2000 in the device's default time zone; an
            // install time of 0, for example, shows the pre-installed text.
            DateFormat format = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
            Date date1 = null;
            try {
                date1 = format.parse("01-01-2000");
            } catch (ParseException e) {
                // The date is a constant and always parses
            }
            // Install times before 2000 mean the app came with the system
            if (date > date1.getTime()) {
                tvInstallTime.setText(DateTimeUtils.formatDateWithToday(date, activity));
            } else {
                tvInstallTime.setText(getString(R.string.pre_installed));
            }
            tvAppVersion.setText(version);
            // Any value other than -2 is formatted as a size. For -2, the text says permission is
            // needed if it was denied, and otherwise that the size is still being calculated.
            long appSize = AppStorageStats.getInstance().getAppSize(appItem.packageName);
            if (appSize != -2L) {
                tvAppSize.setText(SizeFormatter.formatSize(1, appSize));
            } else if (appManagerActivity.state.permissionDenied) {
                tvAppSize.setText(R.string.need_permission);
            } else {
                tvAppSize.setText(R.string.calculating);
            }
            // The installer row shows the installer's label, or its package name if no label is
            // found. The row is hidden when no installer is given.
            if (!TextUtils.isEmpty(installerApp)) {
                String installerName = AndroidUtils.getAppLabel(activity, installerApp);
                if (!TextUtils.isEmpty(installerName)) {
                    tvInstaller.setText(installerName);
                } else {
                    tvInstaller.setText(installerApp);
                }
            } else {
                vLineInstaller.setVisibility(View.GONE);
            }

            // Each action row gets the sheet, the host activity and the package name; the
            // check-permissions row also gets the app name.
            View vBackupApkRow = v.findViewById(R.id.v_backup_apk_row);
            vBackupApkRow.setOnClickListener(new StoragePermissionClickListener(this, appManagerActivity, pkgName));
            View vDetailRow = v.findViewById(R.id.v_show_detail_row);
            vDetailRow.setOnClickListener(new AppDetailsSettingsClickListener(this, appManagerActivity, pkgName));
            View vShareAppRow = v.findViewById(R.id.v_share_app_row);
            vShareAppRow.setOnClickListener(new AppActionClickListener(this, appManagerActivity, pkgName));
            View vAntivirusRow = v.findViewById(R.id.v_antivirus_row);
            vAntivirusRow.setOnClickListener(new AntivirusScanClickListener(this, appManagerActivity, pkgName));

            View vCheckPermission = v.findViewById(R.id.v_check_permissions);
            vCheckPermission.setOnClickListener(new CheckPermissionClickListener(this, appManagerActivity, appName, pkgName));
            View vUninstallApp = v.findViewById(R.id.v_uninstall);
            vUninstallApp.setOnClickListener(new AppDetailClickListener(this, appManagerActivity, pkgName));

            return v;
        }

    }

    /**
     * Confirms uninstalling UNINSTALL_APPS_COUNT apps. A positive FREE_UP_SPACE_SIZE adds a second
     * part with the formatted size, joined by HtmlBuilder and rendered with Html.fromHtml. Zero or
     * a missing key gives the plain message.
     */
    public static class UninstallConfirmDialog extends BaseDialogFragment.ActionTarget<AppManagerActivity> {
        public static final int RESERVED = 0;

        @Override
        public final Dialog onCreateDialog(Bundle savedInstanceState) {
            Bundle args = getArguments();
            if (getActivity() == null || args == null) {
                return super.onCreateDialog(savedInstanceState);
            }

            int uninstallApps = args.getInt("UNINSTALL_APPS_COUNT");
            long freeUpSpaceSize = args.getLong("FREE_UP_SPACE_SIZE");
            CharSequence alertContent;
            if (freeUpSpaceSize > 0L) {
                alertContent = Html.fromHtml(HtmlBuilder.newBuilder(getString(R.string.dialog_msg_uninstall_confirm,
                                uninstallApps))
                        .append(getString(R.string.text_uninstall_will_free_up_space, SizeFormatter.formatSize(1, freeUpSpaceSize)))
                        .toString());
            } else {
                alertContent = getString(R.string.dialog_msg_uninstall_confirm, uninstallApps);
            }
            BaseDialogFragment.DialogBuilder builder = new BaseDialogFragment.DialogBuilder(getActivity());

            builder.setTitle(R.string.uninstall);
            builder.message = alertContent;
            builder.setPositiveButton(R.string.uninstall, new UninstallConfirmListener(this), true);
            builder.setNegativeButton(R.string.cancel, null);

            return builder.create();
        }
    }

    /**
     * Records which backup to run once all-files access is granted. onActivityResult checks
     * packageNames first and uses packageName only when packageNames is null.
     */
    public static final class PendingRequest {
        public final Set<String> packageNames;
        public final String packageName;

        public PendingRequest(String packageName, HashSet<String> packageNames) {
            this.packageNames = packageNames;
            this.packageName = packageName;
        }
    }
}
