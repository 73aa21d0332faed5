/*
 * Shows usage data as a vertical list for the yearly view, bound to YearlyAppUsagePresenter. It
 * reuses the same fragment_app_usage layout and rv_apps list as the today screen but attaches a
 * YearAppUsageAdapter. Data reaches showUsageData only after onCreateView has created that
 * adapter, since the field is set nowhere else.
 */
package app.usage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.usage.ui.YearAppUsageAdapter;

import browser.web.file.ora.R;

import ora.lib.cysarel.ui.presenter.YearlyAppUsagePresenter;

import cysarel.model.AppUsageData;
import usageview.AppUsageView;
import mvp.PresenterBinding;
import baseui.BaseFragment;

@PresenterBinding(YearlyAppUsagePresenter.class)
public class YearlyAppUsageFragment extends BaseFragment<Object> implements AppUsageView {
    public YearAppUsageAdapter mYearAppUsageAdapter;

    @Override
    public final void showUsageData(AppUsageData appUsageData) {
        // The adapter keeps only the latest data object, and notifyDataSetChanged rebinds every
        // visible row.
        mYearAppUsageAdapter.usageData = appUsageData;
        mYearAppUsageAdapter.notifyDataSetChanged();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_app_usage, container, false);
        RecyclerView appsRv = (RecyclerView) root.findViewById(R.id.rv_apps);
        appsRv.setHasFixedSize(true);
        appsRv.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        // Unlike the today screen's AppUsageAdapter, this adapter is built without the Activity.
        mYearAppUsageAdapter = new YearAppUsageAdapter();
        appsRv.setAdapter(mYearAppUsageAdapter);
        return root;
    }
}
