package app.permission.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import app.permission.ui.PermissionManagerAdapter;
import app.permissions.PackageKey;
import baseui.BaseFragment;
import browser.web.file.ora.R;
import fragments.ManagerListener;
import mvp.PresenterBinding;
import ora.lib.permissionmanager.ui.persenter.PermissionManagerAppPresenter;
import permissioncontract.PermissionManagerAppActions;
import permissioncontract.PermissionManagerAppView;

/**
 * The apps page of the permission manager: the launchable apps, each with how many sensitive
 * permissions it holds; the title bar's search filters them, a tap opens the app's permissions.
 */
@PresenterBinding(PermissionManagerAppPresenter.class)
public class AppsFragment extends BaseFragment<PermissionManagerAppActions> implements PermissionManagerAppView {

    public View loadingView;
    public View emptyView;
    public AppList appList;

    /** The list of this page and the adapter that filters it. */
    public static final class AppList {
        public final RecyclerView listView;
        public final PermissionManagerAdapter appAdapter;

        public AppList(RecyclerView listView, PermissionManagerAdapter appAdapter) {
            this.listView = listView;
            this.appAdapter = appAdapter;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_permission_manager_apps, container, false);
        loadingView = root.findViewById(R.id.v_loading);
        emptyView = root.findViewById(R.id.v_empty);
        RecyclerView listView = root.findViewById(R.id.rv_apps);
        listView.setLayoutManager(new LinearLayoutManager(getContext()));
        PermissionManagerAdapter adapter = new PermissionManagerAdapter();
        adapter.listener = new ManagerListener(this);
        listView.setAdapter(adapter);
        appList = new AppList(listView, adapter);
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Grants may have changed in the system settings or the app's permission screen.
        presenterDelegate.getPresenter().refresh();
    }

    @Override
    public void showApps(List<PackageKey> apps) {
        if (appList == null) {
            return;
        }
        loadingView.setVisibility(View.GONE);
        ArrayList<PackageKey> sorted = new ArrayList<>(apps);
        // The apps holding the most sensitive permissions first, then by name.
        sorted.sort(Comparator.comparingInt((PackageKey key) -> -key.lookupCount)
                .thenComparing(key -> key.sortKey));
        PermissionManagerAdapter adapter = appList.appAdapter;
        adapter.allItems.clear();
        adapter.allItems.addAll(sorted);
        adapter.items = new ArrayList<>(sorted);
        adapter.notifyDataSetChanged();
        emptyView.setVisibility(sorted.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
