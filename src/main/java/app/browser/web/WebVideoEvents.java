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
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import app.browser.tasks.DownloadItemComparator;
import app.core3.Logger2;
import app.device.SizeFormatter;
import app.download2.DurationCalculator;
import app.download2.FilterOption;
import app.download2.ItemHolder;
import app.download4.VideoDownloadEvents;
import app.mvp.ScanView2;
import mvp.PresenterBinding;
import mvp.PresenterHolder;
import ora.lib.oblebex.ui.activity.WebBrowserDownloadsActivity;
import ora.lib.oblebex.ui.presenter.VideoDownloadSelectPresenter;

/**
 * The sheet of videos found on the page a tab shows (loadParams is that page's URL without the
 * fragment). It turns a progress ring while nothing is found yet, lists the options, and a tap
 * on one downloads it; its button opens the downloads.
 */
@PresenterBinding(VideoDownloadSelectPresenter.class)
public class WebVideoEvents extends BottomSheetDialogFragment implements ScanView2 {
    public static final Logger2 logger = new Logger2("WebVideoEvents");
    public static final Logger2 log = logger;
    private static final String ARG_PAGE_URL = "page_url";

    public PresenterHolder<VideoDownloadSelectPresenter> presenterDelegate;
    public String loadParams;
    public RecyclerView listView;
    public View scanAnimationView;
    public final ArrayList<FilterOption> options = new ArrayList<>();
    /** Option key -> download state the presenter reported, shown beside the option. */
    public final HashMap stats = new HashMap();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static WebVideoEvents newInstance(String pageUrl) {
        WebVideoEvents sheet = new WebVideoEvents();
        Bundle args = new Bundle();
        args.putString(ARG_PAGE_URL, pageUrl);
        sheet.setArguments(args);
        return sheet;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadParams = getArguments() == null ? null : getArguments().getString(ARG_PAGE_URL);
        presenterDelegate = PresenterHolder.create(this);
        VideoDownloadSelectPresenter presenter = presenterDelegate.getPresenter();
        presenter.attachView(this);
        presenter.onCreate2();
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
        listView.setAdapter(new OptionAdapter());
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1F));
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
        VideoDownloadSelectPresenter presenter = presenterDelegate.getPresenter();
        presenter.dispatchDestroy();
        presenter.detachView();
        super.onDestroy();
    }

    /** Reads this page's options from the found-videos store, in their dialog order. */
    public final void reload() {
        ArrayList<FilterOption> found = new ArrayList<>();
        VideoDownloadEvents store = VideoDownloadEvents.getInstance();
        synchronized (store.refererVideoMap) {
            LinkedHashMap<String, FilterOption> page = loadParams == null ? null : store.refererVideoMap.get(loadParams);
            if (page != null) {
                found.addAll(page.values());
            }
        }
        Collections.sort(found, new DownloadItemComparator());
        options.clear();
        options.addAll(found);
        refreshList();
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

    @Override
    public void showStats(HashMap stats) {
        this.stats.clear();
        if (stats != null) {
            this.stats.putAll(stats);
        }
        refreshList();
    }

    /** The presenter's results: one group per video, each with its options. */
    @Override
    public void showResults(List<DurationCalculator> items) {
        options.clear();
        for (DurationCalculator group : items) {
            for (Object holder : group.entries) {
                FilterOption option = ((ItemHolder) holder).entry;
                if (option != null) {
                    options.add(option);
                }
            }
        }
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
        scanAnimationView.setVisibility(options.isEmpty() ? View.VISIBLE : View.GONE);
        listView.getAdapter().notifyDataSetChanged();
    }

    /** One row per option: title, quality and size, and its download state when there is one. */
    private final class OptionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView row = new TextView(parent.getContext());
            int pad = (int) (12 * parent.getResources().getDisplayMetrics().density);
            row.setPadding(0, pad, 0, pad);
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            FilterOption option = options.get(position);
            StringBuilder text = new StringBuilder(option.title == null ? option.url : option.title);
            if (option.quality > 0) {
                text.append("  ").append(option.quality).append('P');
            }
            if (option.size > 0) {
                text.append("  ").append(SizeFormatter.formatSize(1, option.size));
            }
            Object state = stats.get(option.key);
            if (state != null) {
                text.append("  ").append(state);
            }
            ((TextView) holder.itemView).setText(text);
            holder.itemView.setOnClickListener(v -> presenterDelegate.getPresenter().showFilter(option, option.quality));
        }

        @Override
        public int getItemCount() {
            return options.size();
        }
    }
}
