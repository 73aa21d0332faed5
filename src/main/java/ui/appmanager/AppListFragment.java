/*
 * Shows installed apps in a list whose order comes from the order_type and is_sort_asc arguments
 * read in onCreateView. onCreateView builds the adapter, empty view and fast scroller only when
 * the host activity is a ListVisibilityHost, and always shows the loading view. updateAppList
 * later sorts the given list with one of the four comparators, hands it to the adapter, reapplies
 * filterKeyword and hides the loading view. Between onAttach and onDetach the fragment is
 * registered on the default EventBus, and its two onEvent handlers rebind single rows when a
 * cached storage size or last-used time changes; onStart asks the host whether usage access is
 * needed.
 */
package ui.appmanager;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.backup.ui.AppListAdapter;

import browser.web.file.ora.R;

import storage.AppStorageStats;
import cache.ContentEvents;

import app.ui.listener4.DelegatingListener;

import com.welvelix.common.ui.view.ThinkRecyclerView;

import app.ui.fastscroll.FastScrollerKt;

import app.ui.handlers.ActionClickListener2;

import host.ListVisibilityHost;

import io.bidmachine.m0_2;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import app.core3.Logger2;

import model.AppInfo;

import org.greenrobot.eventbus.ThreadMode;

import recycler.BaseRecyclerAdapter;

/**
 * Lists installed apps sorted by orderType: 0 name, 1 install time, 2 storage size, 3 last used.
 * Any other value leaves the list in the order it was given.
 */
public class AppListFragment extends Fragment {
    public List<AppInfo> apps;
    /**
     * Overwritten from the order_type argument in onCreateView; Bundle.getInt returns 0 when the
     * key is absent, so a missing argument also means order 0.
     */
    public int orderType = 0;
    /**
     * False by default, so each comparator negates its primary result and puts the larger value or
     * later label first unless is_sort_asc is true.
     */
    public boolean isAsc = false;
    /**
     * Null or zero-length means updateAppList applies no filter.
     */
    public String filterKeyword = null;
    /**
     * Stays null when the host activity is not a ListVisibilityHost, in which case updateAppList
     * sorts the list but shows nothing.
     */
    public AppListAdapter adapter;
    public View loadingView;
    /**
     * Hidden in onCreateView and made visible by refreshUsageAccessState only for orders 2 and 3.
     */
    public View grantBar;

    public static final Logger2 LOG = Logger2.forClass(AppListFragment.class);
    public final DelegatingListener click = new DelegatingListener(this);
    /**
     * Attached as the adapter's loadCallback in onCreateView.
     */
    public final m0_2 callback = new m0_2(this);

    /**
     * List.sort reorders the caller's list in place; a null list is replaced by a new empty list
     * and is not sorted.
     */
    public final void updateAppList(List<AppInfo> list) {
        if (list != null) {
            if (this.orderType == 0) {
                list.sort(new NameComparator(this.isAsc));
            } else if (this.orderType == 1) {
                list.sort(new SizeComparator(this.isAsc));
            } else if (this.orderType == 2) {
                list.sort(new StorageSizeComparator(this.isAsc));
            } else if (this.orderType == 3) {
                list.sort(new LastUsedComparator(this.isAsc));
            }
        } else {
            list = new ArrayList<>();
        }
        // When onCreateView has not built an adapter the sorted list goes nowhere, but the loading
        // view below is still hidden if it exists.
        AppListAdapter appListAdapter = this.adapter;
        if (appListAdapter != null) {
            appListAdapter.setAppList(list);
            // The filter runs after setAppList so it acts on the new list; TextUtils.isEmpty skips
            // it for both null and zero-length keywords.
            if (!TextUtils.isEmpty(this.filterKeyword)) {
                this.adapter.appFilter.filter(this.filterKeyword);
            }
            // loaded is set true in onCreateView and cleared here once data has arrived, just
            // before the full rebind.
            this.adapter.loaded = false;
            this.adapter.notifyDataSetChanged();
        }
        View loadingView = this.loadingView;
        if (loadingView != null) {
            // The loading view stays hidden until onCreateView shows it again.
            loadingView.setVisibility(View.GONE);
        }
    }

    /**
     * String.compareTo is case-sensitive and compares UTF-16 char values, so ascending puts "Zoo"
     * before "apple" because 'Z' is 90 and 'a' is 97; when isAsc is false the result is negated to
     * reverse that.
     */
    public static final class NameComparator implements Comparator<AppInfo> {
        public final boolean isAsc;

        public NameComparator(boolean isAsc) {
            this.isAsc = isAsc;
        }

        @Override
        public final int compare(AppInfo o1, AppInfo o2) {
            AppInfo first = o1;
            AppInfo second = o2;
            int compareResult = first.label.compareTo(second.label);
            return !this.isAsc ? -compareResult : compareResult;
        }
    }

    /**
     * Compares AppInfo.size, the install time. Equal times fall back to label order, which is always
     * ascending whatever isAsc is. For example, two apps installed together labelled "A" and "B"
     * put "A" first in either direction.
     */
    public static final class SizeComparator implements Comparator<AppInfo> {
        public final boolean isAsc;

        public SizeComparator(boolean isAsc) {
            this.isAsc = isAsc;
        }

        @Override
        public final int compare(AppInfo o1, AppInfo o2) {
            int result;
            AppInfo first = o1;
            AppInfo second = o2;
            long size1 = first.size;
            long size2 = second.size;
            if (size1 == size2) {
                result = first.label.compareTo(second.label);
            } else {
                // The two longs are mapped to 1 or -1 rather than subtracted, so a large
                // difference cannot overflow an int; for example size1 300 and size2 100 give 1,
                // which becomes -1 when isAsc is false and puts the 300 first.
                result = size1 > size2 ? 1 : -1;
                if (!this.isAsc) {
                    result = -result;
                }
            }
            return result;
        }
    }

    /**
     * Same scheme as SizeComparator, but each comparison looks up both sizes by packageName in the
     * AppStorageStats singleton instead of reading a field of AppInfo; equal sizes fall back to
     * ascending label order in both directions.
     */
    public static final class StorageSizeComparator implements Comparator<AppInfo> {
        public final boolean isAsc;

        public StorageSizeComparator(boolean isAsc) {
            this.isAsc = isAsc;
        }

        @Override
        public final int compare(AppInfo o1, AppInfo o2) {
            int result;
            AppInfo first = o1;
            AppInfo second = o2;
            long size1 = AppStorageStats.getInstance().getAppSize(first.packageName);
            long size2 = AppStorageStats.getInstance().getAppSize(second.packageName);
            if (size1 == size2) {
                result = first.label.compareTo(second.label);
            } else {
                result = size1 > size2 ? 1 : -1;
                if (!this.isAsc) {
                    result = -result;
                }
            }
            return result;
        }
    }

    /**
     * Orders by the value ContentEvents reports for each packageName, fetched on every comparison;
     * with the default descending order the larger value comes first, and equal values fall back
     * to ascending label order whatever isAsc is.
     */
    public static final class LastUsedComparator implements Comparator<AppInfo> {
        public final boolean isAsc;

        public LastUsedComparator(boolean isAsc) {
            this.isAsc = isAsc;
        }

        @Override
        public final int compare(AppInfo o1, AppInfo o2) {
            int result;
            AppInfo first = o1;
            AppInfo second = o2;
            long lastUsed1 = ContentEvents.getInstance().getLastUsedTime(first.packageName);
            long lastUsed2 = ContentEvents.getInstance().getLastUsedTime(second.packageName);
            if (lastUsed1 == lastUsed2) {
                result = first.label.compareTo(second.label);
            } else {
                result = lastUsed1 > lastUsed2 ? 1 : -1;
                if (!this.isAsc) {
                    result = -result;
                }
            }
            return result;
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // Paired with the unregister call in onDetach. The two onEvent handlers below are marked
        // with @Subscribe.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Arguments override orderType and isAsc only when a Bundle was supplied; otherwise the
        // field defaults stand.
        if (getArguments() != null) {
            this.orderType = getArguments().getInt("order_type");
            this.isAsc = getArguments().getBoolean("is_sort_asc");
        }
        View view = layoutInflater.inflate(R.layout.fragment_appmanager_app_list, viewGroup, false);
        // Everything that needs the host's selection store is skipped for other activities, which
        // leaves adapter null.
        if (getActivity() instanceof ListVisibilityHost) {
            ThinkRecyclerView thinkRecyclerView = view.findViewById(R.id.rv_apps_list);
            // Tells the RecyclerView its own size does not depend on adapter contents, so item
            // changes do not force a relayout of the list view itself.
            thinkRecyclerView.setHasFixedSize(true);
            getActivity();
            thinkRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            TextView textView = view.findViewById(R.id.tv_empty_view);
            textView.setText(R.string.text_no_apps);
            AppListAdapter.SelectionStore selectionStore = ((ListVisibilityHost) getActivity()).getSelectionStore();
            FragmentActivity activity = getActivity();
            AppListAdapter appListAdapter = new AppListAdapter(activity, selectionStore, this.orderType);
            this.adapter = appListAdapter;
            // Marks the new adapter started and fires onStarted on whatever loadCallback it
            // already holds; this.callback is attached only afterwards, so it does not receive
            // this call.
            if (!appListAdapter.started) {
                appListAdapter.started = true;
                BaseRecyclerAdapter.LoadCallback loadCallback = appListAdapter.loadCallback;
                if (loadCallback != null) {
                    loadCallback.onStarted();
                }
            }
            this.adapter.loadCallback = this.callback;
            this.adapter.itemClickListener = this.click;
            this.adapter.loaded = true;
            thinkRecyclerView.c(textView, this.adapter);
            thinkRecyclerView.setAdapter(this.adapter);
            FastScrollerKt.setupFastScroller(thinkRecyclerView, true, null);
        }
        View loadingView = view.findViewById(R.id.ll_loading);
        this.loadingView = loadingView;
        // The loading view stays visible until updateAppList hides it.
        loadingView.setVisibility(View.VISIBLE);
        View grantBar = view.findViewById(R.id.v_grant_usage);
        this.grantBar = grantBar;
        grantBar.setVisibility(View.GONE);
        // BlockingTouchListener returns true for every touch, so touches on the bar's empty area
        // do not reach the list beneath it.
        this.grantBar.setOnTouchListener(new BlockingTouchListener());
        ((Button) view.findViewById(R.id.btn_allow)).setOnClickListener(new ActionClickListener2(this, 3));
        return view;
    }

    @Override
    public final void onDetach() {
        // Unregistering first ends EventBus delivery before the adapter's list is replaced with
        // null.
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        AppListAdapter appListAdapter = this.adapter;
        if (appListAdapter != null) {
            appListAdapter.setAppList(null);
        }
        super.onDetach();
    }

    /**
     * Delivered on the main thread, where RecyclerView notifications must run. packageToPosition
     * gives the package's row; a package not in the list yields -1 and nothing changes, otherwise
     * the row is rebound with payload 1, so a package at position 4 triggers notifyItemChanged(4,
     * 1).
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AppStorageStats.ContentChangedEvent contentChangedEvent) {
        LOG.debug("AppStorageSizeCache AppSize Changed ");
        AppListAdapter appListAdapter = this.adapter;
        Integer num = appListAdapter.packageToPosition.get(contentChangedEvent.packageName);
        int position = num != null ? num : -1;
        if (position >= 0) {
            appListAdapter.notifyItemChanged(position, 1);
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        refreshUsageAccessState();
    }

    /**
     * Runs on every onStart, which the fragment lifecycle places after onCreateView, so grantBar
     * and, for a ListVisibilityHost, adapter are already set. For orders 0 and 1 the grant bar
     * keeps the GONE state from onCreateView.
     */
    public final void refreshUsageAccessState() {
        if (getActivity() instanceof ListVisibilityHost) {
            boolean usageAccessRequired = ((ListVisibilityHost) getActivity()).isUsageAccessRequired();
            // Storage size and last-used ordering depend on usage access
            if (this.orderType == 2 || this.orderType == 3) {
                if (usageAccessRequired) {
                    this.grantBar.setVisibility(View.VISIBLE);
                } else {
                    this.grantBar.setVisibility(View.GONE);
                }
            }
            // hasUsageAccess is updated for every order, unlike the grant bar, and
            // notifyDataSetChanged rebinds all rows so they reflect it.
            this.adapter.hasUsageAccess = !usageAccessRequired;
            this.adapter.notifyDataSetChanged();
        }
    }

    /**
     * Same row lookup as the storage-size handler, but the row is rebound with payload 2 so the
     * adapter can tell a last-used change from a size change.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ContentEvents.ContentUpdateEvent contentUpdateEvent) {
        Logger2 logger = LOG;
        StringBuilder sb = new StringBuilder();
        sb.append("AppLastUsedTimeCacheChanged, pkg: ");
        sb.append(contentUpdateEvent.packageName);
        sb.append(", lastUsedTime: ");
        sb.append(contentUpdateEvent.lastUsedTime);
        logger.debug(sb.toString());
        AppListAdapter appListAdapter = this.adapter;
        Integer num = appListAdapter.packageToPosition.get(contentUpdateEvent.packageName);
        int position = num != null ? num : -1;
        if (position >= 0) {
            appListAdapter.notifyItemChanged(position, 2);
        }
    }
}
