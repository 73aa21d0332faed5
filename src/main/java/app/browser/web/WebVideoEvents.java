package app.browser.web;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.HashMap;
import java.util.List;

import app.browser.suggest.DownloadVideoAdapter;
import app.core3.Logger2;
import app.download2.DurationCalculator;
import app.download2.ItemHolder;
import app.download4.VideoDownloadEvents;
import app.mvp.ScanView2;
import app.ui.handlers.TaggedClickListener;
import mvp.PresenterBinding;
import mvp.PresenterHolder;
import ora.lib.oblebex.ui.activity.WebBrowserDownloadsActivity;
import ora.lib.oblebex.ui.presenter.VideoDownloadSelectPresenter;
import permission.PermissionRequester;

/**
 * The sheet of videos found on the page a tab shows (loadParams is that page's URL without the
 * fragment). It turns a progress ring while nothing is found yet and lists one row per video
 * (DownloadVideoAdapter); a quality button downloads that option, after the storage permission
 * where it is needed and the "I_DownloadVideo" interstitial. Its button opens the downloads.
 */
@PresenterBinding(VideoDownloadSelectPresenter.class)
public class WebVideoEvents extends BottomSheetDialogFragment implements ScanView2 {
    public static final Logger2 logger = new Logger2("WebVideoEvents");
    public static final Logger2 log = logger;
    private static final String ARG_PAGE_URL = "page_url";
    // TaggedClickListener's kind for the back-to-top button (its default branch).
    private static final int BACK_TO_TOP = 5;

    public PresenterHolder<VideoDownloadSelectPresenter> presenterDelegate;
    public PermissionRequester permissionHelper;
    public String loadParams;
    public RecyclerView listView;
    public View scanAnimationView;
    public View backToTopButton;
    public final DownloadVideoAdapter adapter = new DownloadVideoAdapter();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** Where a list stands; ScrollPositionListener reports the two edges. */
    public enum ScrollPosition {
        Top, Middle, Bottom
    }

    public interface ScrollCallback {
    }

    public interface ListScrollHandler extends ScrollCallback {
        void onScrolledToBottom();

        void onScrolledToTop();
    }

    public static WebVideoEvents newInstance(String pageUrl) {
        WebVideoEvents sheet = new WebVideoEvents();
        Bundle args = new Bundle();
        args.putString(ARG_PAGE_URL, pageUrl);
        sheet.setArguments(args);
        return sheet;
    }

    /** Bottom when it can't scroll further down, Top when it can't scroll further up. */
    public static ScrollPosition getScrollPosition(RecyclerView recyclerView) {
        if (!recyclerView.canScrollVertically(1)) {
            return ScrollPosition.Bottom;
        }
        if (!recyclerView.canScrollVertically(-1)) {
            return ScrollPosition.Top;
        }
        return ScrollPosition.Middle;
    }

    /** Downloads the chosen option through the presenter, as the quality it was listed with. */
    public static void startDownload(WebVideoEvents fragment, ItemHolder task) {
        if (fragment.presenterDelegate == null || task == null || task.entry == null) {
            return;
        }
        fragment.presenterDelegate.getPresenter().showFilter(task.entry, task.entry.quality);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadParams = getArguments() == null ? null : getArguments().getString(ARG_PAGE_URL);
        permissionHelper = new PermissionRequester(requireContext(), browser.web.file.ora.R.string.downloads);
        permissionHelper.register();
        adapter.listener = new DownloadDialogCallback(this);
        presenterDelegate = PresenterHolder.create(this);
        presenterDelegate.dispatchCreate(this);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = requireContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        scanAnimationView = new ProgressBar(context);
        root.addView(scanAnimationView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        listView = new RecyclerView(context);
        listView.setLayoutManager(new LinearLayoutManager(context));
        listView.setAdapter(adapter);
        // Past the top of a long list a button leads back to it; at the top it goes away.
        listView.addOnScrollListener(new ScrollPositionListener(new ListScrollHandler() {
            @Override
            public void onScrolledToBottom() {
                backToTopButton.setVisibility(View.VISIBLE);
            }

            @Override
            public void onScrolledToTop() {
                backToTopButton.setVisibility(View.GONE);
            }
        }));
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1F));
        Button backToTop = new Button(context);
        backToTop.setText(browser.web.file.ora.R.string.back_to_top);
        backToTop.setVisibility(View.GONE);
        backToTop.setOnClickListener(new TaggedClickListener(this, BACK_TO_TOP));
        backToTopButton = backToTop;
        root.addView(backToTop);
        Button downloads = new Button(context);
        downloads.setText(browser.web.file.ora.R.string.downloads);
        downloads.setOnClickListener(v -> {
            startActivity(new Intent(getActivity(), WebBrowserDownloadsActivity.class));
            dismissAllowingStateLoss();
        });
        root.addView(downloads);
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        presenterDelegate.getPresenter().start();
        reload();
    }

    @Override
    public void onStop() {
        presenterDelegate.getPresenter().stop();
        super.onStop();
    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        mainHandler.removeCallbacksAndMessages(null);
        permissionHelper.unregister();
        presenterDelegate.dispatchDestroy();
        super.onDestroy();
    }

    /** Has the presenter read this page's videos again; they come back in showResults. */
    public final void reload() {
        presenterDelegate.getPresenter().onRenamed(loadParams);
    }

    /** Posted by the store on any thread; the sheet reads it again on the main thread. */
    @Subscribe
    public void onVideoUrlUpdated(VideoDownloadEvents.VideoUrlUpdatedEvent event) {
        mainHandler.post(this::reload);
    }

    @Subscribe
    public void onDownloadStateUpdate(VideoDownloadEvents.DownloadStateUpdateEvent event) {
        mainHandler.post(this::refreshList);
    }

    @Override
    public void onScanStart() {
        if (scanAnimationView != null) {
            scanAnimationView.setVisibility(View.VISIBLE);
        }
    }

    /** Task URL -> download state, shown on the button of the option that fetches that URL. */
    @Override
    public void showStats(HashMap stats) {
        adapter.stats.clear();
        if (stats != null) {
            adapter.stats.putAll(stats);
        }
        refreshList();
    }

    /** The presenter's results: one group per video, each with its options. */
    @Override
    public void showResults(List<DurationCalculator> items) {
        adapter.setGroups(items);
        refreshList();
    }

    @Override
    public void showVideos(HashMap videos) {
        showStats(videos);
    }

    @Override
    public void refreshList() {
        if (listView == null) {
            return;
        }
        scanAnimationView.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
        adapter.notifyDataSetChanged();
    }
}
