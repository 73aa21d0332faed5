/*
 * Lists apps for selection and shows how many are selected on an enable button. A
 * SelectableAppsAdapter in selection mode records choices in a SelectionState. It reports each
 * change to countChangedListener, which rewrites the button label with the current count. showApps
 * hides the spinner, replaces the adapter's apps and selected set, refreshes the label and enables
 * the button. disableEnableButton turns the button off again. The back arrow and the enable button
 * go to navigation listeners that receive this activity and the value 2.
 */
package ora.lib.applock.ui.activity;

import app.ads5.AnalyticsScreen;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.base.BaseActivity;
import app.base.presenter.PresenterLifecycle;

import browser.web.file.ora.R;

import com.welvelix.common.ui.view.ThinkRecyclerView;
import com.welvelix.common.ui.view.TitleBar;

import java.util.ArrayList;
import java.util.HashSet;

import app.ui.listener3.NavigationClickListener;
import app.ui.listener3.TaskClickListener;

import app.applock.ui.SelectableAppsAdapter;
import contract.InitAppLockView;

import mvp.PresenterBinding;

import ora.lib.applock.ui.presenter.InitAppLockPresenter;

import app.selection.BaseSelectionAdapter;

import state.SelectionState;

@PresenterBinding(InitAppLockPresenter.class)
public class InitAppLockActivity extends BaseActivity<PresenterLifecycle> implements InitAppLockView, AnalyticsScreen {

    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }

    public Button enableButton;
    public ProgressBar loadingProgressBar;
    public SelectableAppsAdapter appAdapter;
    /**
     * Final and handed to the adapter as its listener, so one state object serves the whole life
     * of the activity.
     */
    public final SelectionState selectionState = new SelectionState();
    public final BaseSelectionAdapter.SelectionListener countChangedListener = new BaseSelectionAdapter.SelectionListener() {
        @Override
        public final void onSelectionChanged() {
            // The count is the size of the adapter's selectedApps, so with three apps selected the
            // label is formatted with 3.
            enableButton.setText(getString(R.string.btn_enable_applock, appAdapter.selectedApps.size()));
        }
    };

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_init_app_lock);

        TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
        TitleBar.a_2 configure = titleBar.getConfigure();
        configure.g(R.string.title_app_lock);
        titleBar.m_2 = Color.BLACK;
        configure.d(R.color.white);
        configure.k(R.drawable.th_ic_vector_arrow_back,
                new TaskClickListener(this, 2));
        configure.b();

        ThinkRecyclerView appRecyclerView = (ThinkRecyclerView) findViewById(R.id.rv_apps);
        appRecyclerView.setHasFixedSize(true);
        appRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        appAdapter = new SelectableAppsAdapter(this);
        appAdapter.selectionEnabled = true;
        appAdapter.listener = selectionState;
        appAdapter.selectionListener = countChangedListener;
        appRecyclerView.setAdapter(appAdapter);

        loadingProgressBar = (ProgressBar) findViewById(R.id.cpb_loading);
        loadingProgressBar.setIndeterminate(true);

        enableButton = (Button) findViewById(R.id.btn_enable);
        // The label shows 0 until showApps or a selection change rewrites it.
        enableButton.setText(getString(R.string.btn_enable_applock, Integer.valueOf(0)));
        enableButton.setOnClickListener(new NavigationClickListener(this, 2));
    }

    @Override
    public final Context getContext() {
        return this;
    }

    @Override
    public final void showApps(ArrayList apps, HashSet selectedApps) {
        loadingProgressBar.setVisibility(View.GONE);
        appAdapter.apps = apps;
        // Clearing before addAll drops any earlier selection, so only the given set remains.
        appAdapter.selectedApps.clear();
        appAdapter.selectedApps.addAll(selectedApps);
        // The count listener is invoked directly so that the label matches the new set before the
        // list redraws.
        BaseSelectionAdapter.SelectionListener countChangedListener = appAdapter.selectionListener;
        if (countChangedListener != null) {
            countChangedListener.onSelectionChanged();
        }
        appAdapter.notifyDataSetChanged();
        // Enabled only once data is shown; within this class only disableEnableButton turns it
        // off.
        enableButton.setEnabled(true);
    }

    @Override
    public final void disableEnableButton() {
        enableButton.setEnabled(false);
    }
}
