/*
 * Shows app usage as a vertical list. onCreateView inflates the layout and attaches a new
 * AppUsageAdapter to the RecyclerView, and the bound TodayAppUsagePresenter then pushes data in
 * through showUsageData. showUsageData depends on onCreateView having run first, because the
 * adapter field is assigned only there.
 */
package app.usage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.usage.ui.AppUsageAdapter;

import browser.web.file.ora.R;

import ora.lib.cysarel.ui.presenter.TodayAppUsagePresenter;

import cysarel.model.AppUsageData;
import usageview.AppUsageView;
import mvp.PresenterBinding;
import baseui.BaseFragment;

@PresenterBinding(TodayAppUsagePresenter.class)
public class TodayAppUsageFragment extends BaseFragment<Object> implements AppUsageView {
    public AppUsageAdapter mAppUsageAdapter;

    @Override
    public final void showUsageData(AppUsageData appUsageData) {
        // The adapter's whole data object is replaced and every row is rebound, with no diffing,
        // so each call costs a full redraw of the list.
        mAppUsageAdapter.usageData = appUsageData;
        mAppUsageAdapter.notifyDataSetChanged();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_app_usage, container, false);
        RecyclerView appsRv = (RecyclerView) root.findViewById(R.id.rv_apps);
        // The RecyclerView's own size does not depend on adapter contents, so data changes skip
        // relaying out the list container.
        appsRv.setHasFixedSize(true);
        appsRv.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        mAppUsageAdapter = new AppUsageAdapter(getActivity());
        appsRv.setAdapter(mAppUsageAdapter);
        return root;
    }
}
