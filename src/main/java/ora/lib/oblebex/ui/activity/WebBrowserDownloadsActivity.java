/*
 * Shows the browser's downloads as ViewPager2 pages, with a horizontal strip of three indicator
 * counts and a selection mode that adds a select-all row, a mask and a bottom bar for delete and
 * share. The activity owns the pager and its BrowserPagerAdapter. The back callback and
 * onExitConfirmed reach the current page's DownloadListFragment through getFragmentAt to change
 * its adapter's selection. The presenter pushes counts in through showProgress, and dialogs call
 * back here with rename, delete and download requests. The task field carries the single item that
 * the menu sheet and the delete confirmation act on.
 */
package ora.lib.oblebex.ui.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.OnBackPressedDispatcher;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import cast.ui.ActionClickListener;
import app.browser.suggest.BrowserPagerAdapter;
import app.browser.suggest.DownloadListAdapter;
import app.browser.suggest.IndicatorAdapter;
import analytics.AnalyticsTracker;
import analytics.EventParams;
import app.oblebex.listeners.BaseSecureActivity;
import app.oblebex.listeners.DownloadsPageChangeListener;
import app.oblebex.listeners.DownloadsTouchListener;
import app.oblebex.listeners.OpenSourceClickListener;
import app.oblebex.listeners.RenameFileClickListener;
import app.oblebex.listeners.ShareFileClickListener;
import app.ads.DelegatingCallback;
import compat.ColorResolver;
import app.mvp.DeleteView;
import app.mvp.ProgressView;
import app.ui8.EdgeSpacingDecoration;
import app.device.DensityUtil;
import app.dialog.DelegatingDialogFragment;
import app.browser.web.DownloadListFragment;
import app.browser.web.DownloadTaskConfirmDialog;
import app.browser.web.DownloadTaskDeleteDialog;
import app.browser.web.OpenMissingFileDialogFragment;
import app.browser.web.RenameVideoDialogFragment;
import app.ui.handlers.ActivityClickListener;
import app.ui.handlers.CloseClickListener;
import app.core3.Logger2;
import app.listeners2.MenuClickListener;
import app.browser.model.DownloadItem;
import mvp.PresenterBinding;
import download.notification.InAppNotificationHelper;
import app.ads5.AnalyticsScreen;
import app.dispatch2.SwitchClickListener;

import browser.web.file.ora.R;

import com.facebook.internal.n0_2;
import com.welvelix.common.ui.view.TitleBar;

import java.util.ArrayList;

import ora.lib.oblebex.ui.presenter.WebBrowserDownloadsPresenter;
import ora.lib.oblebex.ui.view.DownloadFileIndicator;

@PresenterBinding(WebBrowserDownloadsPresenter.class)
public class WebBrowserDownloadsActivity extends BaseSecureActivity<DeleteView>
        implements ProgressView,
        AnalyticsScreen,
        RenameVideoDialogFragment.RenameListener,
        DownloadTaskConfirmDialog.ExitCallback,
        DownloadTaskDeleteDialog.DeleteConfirmListener,
        OpenMissingFileDialogFragment.Listener {
    /**
     * True while the multi-select UI is up. In this file only setSelectionMode writes it, and the
     * back callback reads it to choose between leaving selection and leaving the screen.
     */
    public boolean selectionMode = false;
    /**
     * DownloadMenuSheet binds this item into its indicator and onDeleteConfirm deletes its id, so
     * it has to be assigned before either one runs.
     */
    public DownloadItem task;

    public View selectAllLayout;
    public ImageView selectAllIcon;
    public TextView selectionText;
    public View maskView;
    public View bottomBar;
    public View deleteView;
    public View shareView;
    public IndicatorAdapter indicatorAdapter;
    public ViewPager2 contentPager;
    public BrowserPagerAdapter pagerAdapter;
    public TitleBar titleBar;

    public static final int UNSET = 0;

    static {
        String tag = Logger2.TAG;
    }

    /**
     * Sheet of details and actions for one download, filled from its arguments bundle. It casts
     * getActivity() to this activity, so shown over any other host it fails with a
     * ClassCastException.
     */
    public static class DownloadMenuSheet extends
            DelegatingDialogFragment.HostActivityDelegate<WebBrowserDownloadsActivity> {

        public static final int ZERO = 0;

        @Override
        public final View onCreateView(LayoutInflater inflater,
                                 ViewGroup container,
                                 Bundle savedInstanceState) {

            View view = inflater.inflate(
                    R.layout.sheet_browser_download_menu,
                    container,
                    false
            );

            final WebBrowserDownloadsActivity activity = (WebBrowserDownloadsActivity) getActivity();
            Bundle args = getArguments();
            String url = args.getString("url");
            String mimeType = args.getString("mime_type");
            String suffix = args.getString("suffix");
            // A missing "quality" argument reads as ZERO, which hides the quality label and its
            // separator dot below.
            int quality = args.getInt("quality", ZERO);
            String fileName = args.getString("file_name");
            String referrerUrl = args.getString("referrer_url");
            String fileSize = args.getString("file_size");

            TextView tvTitle = view.findViewById(R.id.tv_title);
            TextView tvSize = view.findViewById(R.id.tv_size);
            TextView tvMimeType = view.findViewById(R.id.tv_mimeType);
            TextView tvQuality = view.findViewById(R.id.tv_quality);
            TextView tvSource = view.findViewById(R.id.tv_source);
            View vDot1 = view.findViewById(R.id.v_dot1);

            DownloadFileIndicator downloadFileIndicator = view.findViewById(R.id.download_file_indicator);
            // The indicator binds the activity's current task, not anything in the arguments, so
            // the caller sets task before showing the sheet.
            downloadFileIndicator.bind(activity.task);

            View rlShare = view.findViewById(R.id.rl_share);
            View rlRename = view.findViewById(R.id.rl_rename);
            View rlSource = view.findViewById(R.id.rl_source);
            View rlDelete = view.findViewById(R.id.rl_delete);

            // Example: quality 720 shows "720P" along with the dot, while 0 or any negative value
            // hides both.
            if (quality > 0) {
                tvQuality.setVisibility(View.VISIBLE);
                tvQuality.setText(String.format("%dP", quality));
                vDot1.setVisibility(View.VISIBLE);
            } else {
                tvQuality.setVisibility(View.GONE);
                vDot1.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(referrerUrl)) {
                tvSource.setText(referrerUrl);
                tvSource.setVisibility(View.VISIBLE);
            } else {
                tvSource.setVisibility(View.GONE);
            }

            tvTitle.setText(fileName);

            // A non-null suffix always wins, upper-cased. Otherwise the MIME type decides, and
            // "FILE" stays when both are null or no rule matches. Example: "video/mp4" gives
            // substring(6) = "mp4" and then "MP4". "text/plain" cuts 5 characters, because "text/"
            // is one shorter, and gives "PLAIN".
            String suffixType = "FILE";
            if (suffix != null) {
                suffixType = suffix.toUpperCase();
            } else if (mimeType != null) {
                if (mimeType.startsWith("image/")) {
                    suffixType = mimeType.substring(6).toUpperCase();
                } else if (mimeType.startsWith("video/")) {
                    suffixType = mimeType.substring(6).toUpperCase();
                } else if (mimeType.startsWith("audio/")) {
                    suffixType = mimeType.substring(6).toUpperCase();
                } else if (mimeType.startsWith("text/")) {
                    suffixType = mimeType.substring(5).toUpperCase();
                } else if (mimeType.equals("application/pdf")) {
                    suffixType = "PDF";
                } else if (mimeType.contains("word") || mimeType.contains("document")) {
                    suffixType = "DOC";
                } else if (mimeType.contains("excel") || mimeType.contains("sheet")) {
                    suffixType = "XLS";
                } else if (mimeType.contains("powerpoint") || mimeType.contains("presentation")) {
                    suffixType = "PPT";
                } else if (mimeType.contains("zip") || mimeType.contains("compressed") || mimeType.contains("archive")) {
                    suffixType = "ZIP";
                }
            }

            tvMimeType.setText(suffixType);
            tvSize.setText(fileSize);

            // Each action listener gets both the sheet and the activity, so it can dismiss the
            // sheet and act on the activity's state.
            rlShare.setOnClickListener(new ShareFileClickListener(this,activity));
            rlRename.setOnClickListener(new RenameFileClickListener(this,activity));
            rlSource.setOnClickListener(new OpenSourceClickListener(this,activity));
            rlDelete.setOnClickListener(new ActionClickListener(1,this,activity));

            return view;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_browser_downloads);

        titleBar = findViewById(R.id.title_bar);
        TitleBar.Configure configure = titleBar.getConfigure();
        configure.setTitle(R.string.downloads);
        titleBar.titleColor = ColorResolver.getColor(this, R.color.browser_title);
        configure.applyTitleColor();
        configure.setTitleTypeface(Typeface.DEFAULT_BOLD);
        titleBar.iconColor = ColorResolver.getColor(this, R.color.browser_title);
        titleBar.backgroundColor = ColorResolver.getColor(this, R.color.bg_browser);
        configure.setLeftButton(R.drawable.th_ic_vector_arrow_back, new n0_2(this, 8));
        configure.apply();

        selectAllLayout = findViewById(R.id.rl_select_all);
        selectionText = findViewById(R.id.tv_selection);
        findViewById(R.id.iv_close).setOnClickListener(new CloseClickListener(this, 9));
        maskView = findViewById(R.id.v_mask);
        final RecyclerView recyclerView = findViewById(R.id.rv_indicator);
        maskView.setOnTouchListener(new DownloadsTouchListener());
        selectAllLayout.setOnClickListener(new SwitchClickListener(this, 4));
        selectAllIcon = findViewById(R.id.iv_select_all);

        bottomBar = findViewById(R.id.rl_bottom);
        deleteView = findViewById(R.id.ll_delete);
        deleteView.setOnClickListener(new ActivityClickListener(this, 4));
        shareView = findViewById(R.id.ll_share);
        shareView.setOnClickListener(new MenuClickListener(this, 6));

        contentPager = findViewById(R.id.vp_content);
        // ViewPager2 keeps two pages on each side of the current one created, so neighbouring
        // DownloadListFragments stay alive while the user swipes.
        contentPager.setOffscreenPageLimit(2);
        pagerAdapter = new BrowserPagerAdapter(this);
        contentPager.setAdapter(pagerAdapter);

        indicatorAdapter = new IndicatorAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        recyclerView.setAdapter(indicatorAdapter);
        // The three values are dp converted to pixels for the current screen density before they
        // reach the decoration.
        recyclerView.addItemDecoration(new EdgeSpacingDecoration(
                DensityUtil.dpToPx(4.0F),
                DensityUtil.dpToPx(10.0F),
                DensityUtil.dpToPx(20.0F))
        );

        indicatorAdapter.itemClickListener = new DelegatingCallback(this);
        contentPager.registerOnPageChangeCallback(new DownloadsPageChangeListener(this));
        contentPager.setCurrentItem(0);

        OnBackPressedDispatcher dispatcher = getOnBackPressedDispatcher();
        // Back is handled in priority order. Example: while selecting, back only leaves selection;
        // otherwise a search-mode title bar goes back to view mode; only after that does the
        // activity finish.
        dispatcher.addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public final void handleOnBackPressed() {
                if (selectionMode) {
                    // setSelectionMode changes only the activity's own views, so the current
                    // page's adapter has its selection and select-all flag cleared as well.
                    setSelectionMode(UNSET, false, false);
                    DownloadListFragment f = pagerAdapter.getFragmentAt(contentPager.getCurrentItem());
                    f.adapter.clearSelection(false);
                    f.adapter.setAllSelected(false);
                } else {
                    if (titleBar.getTitleMode() == TitleBar.TitleMode.Search) {
                        titleBar.setTitleMode(TitleBar.TitleMode.View);
                    } else {
                        finish();
                    }
                }
            }
        });

        AnalyticsTracker tracker = AnalyticsTracker.getInstance();
        tracker.trackEvent("ACT_DownloadsActivityStart", null);
    }

    @Override
    public final void onStart() {
        // The open time is stored in the "main" preferences before super.onStart(). apply() writes
        // it to disk asynchronously, and the null checks skip the write when no preferences or
        // editor is returned.
        long ms = System.currentTimeMillis();
        SharedPreferences sp = getSharedPreferences("main", MODE_PRIVATE);
        SharedPreferences.Editor editor = sp == null ? null : sp.edit();
        if (editor != null) {
            editor.putLong("start_downloads_activity_timestamp", ms);
            editor.apply();
        }
        super.onStart();
    }

    @Override
    public final Context getContext() {
        return this;
    }

    /**
     * adapter.counts must already hold three entries, in the order ready, pending and failed, or
     * the get calls throw. Old values are read before the list is rebuilt. Example: old [2,1,0]
     * and new (3,1,0) notify only item 0. The non-null payload reaches the payload-aware
     * onBindViewHolder as a partial update.
     */
    @Override
    public final void showProgress(int ready, int pending, int failed) {
        IndicatorAdapter adapter = indicatorAdapter;
        ArrayList<Integer> counts = adapter.counts;
        int oldReady = counts.get(0);
        Integer payload = 1;
        int oldPending = counts.get(1);
        int oldFailed = counts.get(2);
        counts.clear();
        counts.add(ready);
        counts.add(pending);
        counts.add(failed);
        // Refresh only the indicator items whose count changed
        if (oldReady != ready) {
            adapter.notifyItemChanged(0, payload);
        }
        if (oldPending != pending) {
            adapter.notifyItemChanged(1, payload);
        }
        if (oldFailed != failed) {
            adapter.notifyItemChanged(2, payload);
        }
    }

    /**
     * Reports a failed download through the shared in-app toast helper, using this activity as the
     * context.
     */
    @Override
    public final void hideProgress() {
        InAppNotificationHelper
                .getInstance()
                .showDownloadToast(this, getString(R.string.toast_fail_to_download_file), true);
    }

    /**
     * The single id is wrapped in a one-element array for the presenter's onDeleted, and the
     * request is logged as ACT_DownloadAgain with its "where" parameter.
     */
    @Override
    public final void onDownloadRequested(long taskId) {
        presenterDelegate.getPresenter().onDeleted(new long[]{taskId});
        AnalyticsTracker.getInstance().trackEvent("ACT_DownloadAgain", EventParams.of("where", "WebBrowserDownloadsActivity"));
    }

    /**
     * Shows the rename-failed message as a long Toast.
     */
    @Override
    public final void onCompleted() {
        Toast.makeText(this, getString(R.string.rename_failed), Toast.LENGTH_LONG).show();
    }

    @Override
    public final void onRenameConfirmed(long taskId, String newName) {
        // The presenter carries out the rename. The analytics event is logged afterwards, whatever
        // the presenter does.
        presenterDelegate.getPresenter().onFileRenamed(taskId, newName);
        AnalyticsTracker.getInstance().trackEvent("ACT_Rename", EventParams.of("where", "WebBrowserDownloadsActivity"));
    }

    @Override
    public final void onDeleteRequested(long taskId) {
        presenterDelegate.getPresenter().onRemoved(taskId);
        AnalyticsTracker.getInstance().trackEvent("ACT_DeleteTask", EventParams.of("where", "WebBrowserDownloadsActivity"));
    }

    /**
     * total is the selected count shown in the title. Example: with total 0 the text shows zero
     * and share and delete are disabled, while 3 enables both. Swiping is turned off while
     * selecting so the page whose adapter holds the selection stays current. Leaving selection
     * only hides views, so the text and the select-all icon keep their last values until the next
     * entry.
     */
    public final void setSelectionMode(int total, boolean selectionMode, boolean selectAll) {
        this.selectionMode = selectionMode;
        if (selectionMode) {
            if (contentPager != null) {
                contentPager.setUserInputEnabled(false);
            }
            selectAllLayout.setVisibility(View.VISIBLE);
            selectionText.setText(String.format(getString(R.string.title_selected_count), total));
            maskView.setVisibility(View.VISIBLE);
            selectAllIcon.setImageResource(
                    selectAll ?
                            R.drawable.ic_vector_selected :
                            R.drawable.ic_vector_unselected_list);

            bottomBar.setVisibility(View.VISIBLE);
            shareView.setEnabled(total > 0);
            deleteView.setEnabled(total > 0);
        } else {
            if (contentPager != null) {
                contentPager.setUserInputEnabled(true);
            }
            selectAllLayout.setVisibility(View.GONE);
            maskView.setVisibility(View.GONE);
            bottomBar.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onExitConfirmed() {
        DownloadListFragment f = pagerAdapter.getFragmentAt(contentPager.getCurrentItem());
        DownloadListAdapter adapter = f.adapter;
        // The loop walks a copy because clearSelection runs inside it and changes
        // adapter.selectedItems; iterating the live list would throw
        // ConcurrentModificationException. Each selected id goes to the page's presenter. With an
        // empty selection the loop does nothing and selection mode stays on, but the event is
        // still logged.
        for (DownloadItem item : new ArrayList<>(adapter.selectedItems)) {
            f.presenterDelegate.getPresenter().onItemRemoved(item.info.id);
            f.adapter.clearSelection(false);
            f.adapter.setAllSelected(false);
            FragmentActivity activity = f.getActivity();
            if (activity instanceof WebBrowserDownloadsActivity) {
                ((WebBrowserDownloadsActivity) activity).
                        setSelectionMode(0, false, false);
            }
        }
        AnalyticsTracker.getInstance().trackEvent("ACT_DeleteSelectedTasks", EventParams.of("where", "WebBrowserDownloadsActivity"));
    }

    /**
     * The dialog receives only the task id, under the "taskId" argument key, and is shown with the
     * "MissingFileDialogFragment" tag.
     */
    public final void showMissingFileDialog(DownloadItem item) {
        long taskId = item.info.id;
        OpenMissingFileDialogFragment f = new OpenMissingFileDialogFragment();
        Bundle args = new Bundle();
        args.putLong("taskId", taskId);
        f.setArguments(args);
        f.show(getSupportFragmentManager(), "MissingFileDialogFragment");
    }

    @Override
    public final void onDeleteConfirm() {
        // Goes through onDeleteRequested so the presenter call and its analytics event match a
        // direct delete; task must be non-null here.
        onDeleteRequested(task.info.id);
    }

}
