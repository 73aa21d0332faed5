/*
 * Shows the installed apps for app lock, with locked apps marked, and an optional header, as the
 * view half of a presenter bound by annotation. onCreateView must run first because it creates the
 * adapter, the loading bar and the apps list that every callback uses. The presenter first calls
 * showLockedApps, which marks those packages as checked, keeps them as the list and asks the
 * presenter for the full app list. showAppList then appends the loaded packages and pushes the
 * whole list to the adapter. updateHeader adds, refreshes or removes a header row at adapter
 * position 0.
 */
package app.applock.ui2;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import browser.web.file.ora.R;

import com.welvelix.common.ui.view.ThinkRecyclerView;

import java.util.ArrayList;
import java.util.List;

import contract.AppLockAppListPresenterInterface;
import contract.AppLockAppListView;

import app.applock.ui.HeaderInfo;
import app.applock.ui.LockedAppsAdapter;

import app.packages.PackageName;

import app.core3.Logger2;

import ora.lib.applock.ui.presenter.AppLockAppListPresenter;

import mvp.PresenterBinding;

import baseui.BaseFragment;

@PresenterBinding(AppLockAppListPresenter.class)
public class AppLockAppListFragment extends BaseFragment<AppLockAppListPresenterInterface> implements AppLockAppListView {

    public static final Logger2 LOG = Logger2.forClass(AppLockAppListFragment.class);

    public ProgressBar loadingBar;

    public LockedAppsAdapter adapter;

    /**
     * The last non-empty list given to showAppList; a null or empty list leaves it unchanged.
     */
    public List<PackageName> loadedApps;

    /**
     * Starts empty in onCreateView, can be replaced by the locked list, and is then appended to by
     * showAppList. The adapter holds this same list object.
     */
    public List<PackageName> apps;

    /**
     * Created with the fragment and given to the adapter in onCreateView.
     */
    public final AdapterListener adapterListener = new AdapterListener(this);

    /** The list's rows reach this fragment (and its presenter) through this. */
    public static final class AdapterListener implements LockedAppsAdapter.ListTaskCallback {
        public final AppLockAppListFragment fragment;

        public AdapterListener(AppLockAppListFragment fragment) {
            this.fragment = fragment;
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_applock_app_list, container, false);

        ThinkRecyclerView recyclerView = root.findViewById(R.id.rv_apps);
        recyclerView.setHasFixedSize(true);

        Context context = getContext();
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        FragmentActivity activity = getActivity();

        adapter = new LockedAppsAdapter(activity);
        adapter.setHasStableIds(true);
        adapter.listener = adapterListener;

        // The empty view is tied to the adapter so that it shows when the adapter has no rows.
        recyclerView.setEmptyView(root.findViewById(R.id.v_empty_view), adapter);
        recyclerView.setAdapter(adapter);

        loadingBar = root.findViewById(R.id.cpb_loading);
        // Left visible and indeterminate until showAppList hides it.
        loadingBar.setIndeterminate(true);

        apps = new ArrayList<>();
        new ArrayList<>();

        return root;
    }

    @Override
    public final void showLockEnabled(boolean visible) {
        LOG.debug("==> showLockEnabled " + visible);
    }

    @Override
    public final void showAppList(List<PackageName> packages) {
        loadingBar.setVisibility(View.GONE);
        // A null or empty result still hides the loading bar and refreshes the adapter with
        // whatever apps already holds.
        if (packages != null && !packages.isEmpty()) {
            loadedApps = packages;
            apps.addAll(loadedApps);
        }
        adapter.apps = apps;
        adapter.loaded = false;
        adapter.notifyDataSetChanged();
    }

    @Override
    public final void showLockedApps(List<PackageName> apps) {
        if (apps != null && !apps.isEmpty()) {
            // The list object passed in becomes this.apps, so the later showAppList appends go
            // into that same object.
            this.apps = apps;
            for (PackageName packageName : this.apps) {
                packageName.checked = true;
            }
        }
        // The full list is requested only after the locked apps are in place, so they come first
        // and keep their checked mark.
        presenterDelegate.getPresenter().loadAppList();
    }

    @Override
    public final void updateHeader(HeaderInfo header) {
        if (header != null) {
            adapter.headerInfo = header;
            // Whether the header was already showing decides the notification. A first header
            // inserts row 0, and a later header only changes row 0.
            if (!adapter.showHeader) {
                adapter.showHeader = true;
                adapter.notifyItemInserted(0);
            } else {
                adapter.notifyItemChanged(0);
            }
        } else {
            adapter.headerInfo = null;
            // Removal is announced only when a header was showing, so repeated null headers do not
            // remove row 0 twice.
            if (adapter.showHeader) {
                adapter.notifyItemRemoved(0);
            }
            adapter.showHeader = false;
        }
    }
}
