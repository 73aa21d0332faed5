/*
 * Fragment that shows one page of download records in a RecyclerView, with a placeholder view when
 * the list is empty. onCreateView reads the page index from the arguments and builds the list, the
 * adapter and the selection dispatcher. showAttachments later swaps in new records, using a
 * DiffUtil diff against the adapter's current groups. When a downloaded task id is cached, it is
 * stored in taskId and a task with the fresh records is queued on the high-priority pool.
 */
package app.browser.web;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import browser.web.file.ora.R;

import app.device.DataCacheManager;
import app.device.DensityUtil;
import app.core3.Logger2;
import app.core3.ThreadPools;
import app.groupedlist.GroupedAdapter;
import download.notification.NotificationHelper;
import app.browser.model.Attachment;
import app.browser.suggest.DownloadListAdapter;
import app.mvp.FileActionView;
import app.mvp.ShareView;
import mvp.PresenterBinding;
import app.ui8.BottomSpacingDecoration;
import baseui.BaseFragment;
import z9.IndexedTask;

import java.util.List;

import ora.lib.oblebex.ui.presenter.DownloadFragmentPresenter;

/**
 * A fragment to show the list of downloads.
 */
@PresenterBinding(DownloadFragmentPresenter.class)
public class DownloadListFragment extends BaseFragment<FileActionView> implements ShareView {
    public static final Logger2 LOG = new Logger2(DownloadListFragment.class.getSimpleName());

    /**
     * Constant for get arguments to represent current page index.
     */
    private static final String ARGS_PAGE = "0x102";

    /**
     * The download item list RecyclerView.
     */
    public RecyclerView recyclerView;

    /**
     * Page index of this list, read from the ARGS_PAGE argument in onCreateView. It stays 0 when
     * no arguments were set.
     */
    public int page = 0;

    /**
     * Id of the downloaded task to look up in the list.
     */
    public long taskId = -1L;

    /**
     * Adapter of the download list items.
     */
    public DownloadListAdapter adapter;

    /**
     * The placeholder view for empty list.
     */
    public View emptyView;

    /**
     * Creates a fragment for the given page.
     */
    public static DownloadListFragment newInstance(int page) {
        // The page is stored in the arguments bundle, so it is restored when the system recreates
        // the fragment.
        DownloadListFragment fragment = new DownloadListFragment();
        Bundle arguments = new Bundle();
        arguments.putInt(ARGS_PAGE, page);
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * Get the current page index.
     */
    @Override
    public final int getColumnCount() {
        return this.page;
    }

    @Override
    public final void showAttachments(final List<Attachment> downloadRecords) {
        GroupedAdapter adapter = this.adapter;
        // The diff must be computed against the adapter's old groups before setGroups replaces
        // them. In the other order the new list would be diffed against itself and no changes
        // would be dispatched.
        final DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new DownloadListAdapter.ItemDiffCallback(adapter.groups, downloadRecords));
        adapter.setGroups(downloadRecords);
        diffResult.dispatchUpdatesTo(adapter);
        // The placeholder is shown or hidden on every update. An empty list also ends the method,
        // so no lookup runs.
        this.emptyView.setVisibility(downloadRecords.isEmpty() ? View.VISIBLE : View.GONE);
        if (downloadRecords.isEmpty()) {
            return;
        }
        // If a downloaded task id was cached, look it up in the list in the background.
        Long downloadedTaskId = (Long) DataCacheManager.getInstance().get("data_key_downloaded_task_id");
        // Without a cached id there is nothing to look up.
        if (downloadedTaskId == null) {
            return;
        }
        this.taskId = downloadedTaskId;
        String taskLog = "taskId = " + this.taskId + ", page = " + this.page;
        LOG.debug(taskLog);
        // The background task gets this fragment and the same records list that was just given to
        // the adapter.
        ThreadPools.highPriorityPool.execute(new IndexedTask(5, this, downloadRecords));
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle arguments = this.getArguments();
        if (arguments != null) {
            // Without arguments the page keeps its default of 0.
            this.page = arguments.getInt(ARGS_PAGE);
        }
        View view = inflater.inflate(R.layout.fragment_download_list, container, false);
        this.recyclerView = view.findViewById(R.id.rv_list);
        this.emptyView = view.findViewById(R.id.cl_empty_view);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this.getContext()));
        // The adapter and its selection dispatcher are created here. showAttachments and
        // DownloadActionDispatcher therefore depend on onCreateView having run first.
        this.adapter = new DownloadListAdapter(this.getContext());
        this.adapter.selectionListener = new DownloadActionDispatcher(this);
        // Adds bottom spacing of 56 dp, converted to pixels, below the list items.
        this.recyclerView.addItemDecoration(new BottomSpacingDecoration(DensityUtil.dpToPx(56.0F)));
        this.recyclerView.setAdapter(this.adapter);
        return view;
    }

    @Override
    public final void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public final void onResume() {
        LOG.debug("onResume");
        // A null context means the fragment is not attached. The method then returns before both
        // the notification dismissal and the superclass call.
        if (this.getContext() == null) {
            return;
        }
        // Clears the notification posted from the unread-video source once the downloads list is
        // on screen.
        NotificationHelper.dismissNotificationFrom(this.getContext(), "from_unread_video_notification");
        super.onResume();
    }
}
