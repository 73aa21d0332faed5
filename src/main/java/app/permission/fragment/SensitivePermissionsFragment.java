package app.permission.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.permission.ui.PermissionLabelAdapter;
import app.permissions.PackageGroup;
import baseui.BaseFragment;
import browser.web.file.ora.R;
import mvp.PresenterBinding;
import ora.lib.permissionmanager.ui.persenter.PermissionManagerLabelPresenter;
import permissioncontract.PermissionManagerLabelActions;
import permissioncontract.PermissionManagerLabelView;

/**
 * The sensitive permissions page: one group per kind of sensitive permission, opening to the apps
 * that were granted it.
 */
@PresenterBinding(PermissionManagerLabelPresenter.class)
public class SensitivePermissionsFragment extends BaseFragment<PermissionManagerLabelActions> implements PermissionManagerLabelView {

    public View loadingView;
    public PermissionLabelAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_permission_manager_sensitive, container, false);
        loadingView = root.findViewById(R.id.v_loading);
        RecyclerView listView = root.findViewById(R.id.rv_labels);
        listView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new PermissionLabelAdapter();
        // The adapter counts its rows from its groups, so it gets an empty list before the list asks.
        adapter.setGroups(new ArrayList<PackageGroup>());
        listView.setAdapter(adapter);
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        presenterDelegate.getPresenter().refreshLabels();
    }

    @Override
    public void showLabels(List<?> groups) {
        if (adapter == null) {
            return;
        }
        loadingView.setVisibility(View.GONE);
        // The groups come closed; a tap on a header opens it.
        adapter.setGroups((List<PackageGroup>) groups);
        adapter.notifyDataSetChanged();
    }
}
