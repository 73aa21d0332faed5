/*
 * Shows the list of apps that can be added as games, driven by AddGamePresenter through the
 * presenter binding. onCreate sets up the title bar, an indeterminate spinner, and a recycler
 * whose AddGameAdapter passes item events to presenterBinder. onStart calls the presenter's
 * finishAction each time the screen becomes visible. The presenter then updates the screen:
 * refresh shows the spinner, showItems hides it and replaces the list, and addItem takes one app
 * out of the shown list.
 */
package ora.lib.selmemex.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.base.BaseActivity;
import app.listeners2.MenuClickListener;
import gameadapter.AddGameAdapter;
import app.ui.contract2.ItemActionCallback;
import app.ui.contract2.ItemListView;
import gamelisteners.AddGameItemListener;
import app.launcher.LaunchableApp;

import browser.web.file.ora.R;

import com.welvelix.common.ui.view.ThinkRecyclerView;
import com.welvelix.common.ui.view.TitleBar;

import java.util.ArrayList;

import ora.lib.selmemex.ui.presenter.AddGamePresenter;

@mvp.PresenterBinding(value = AddGamePresenter.class)
public class AddGameActivity extends BaseActivity<ItemActionCallback> implements ItemListView {
    public AddGameAdapter adapter;
    public ProgressBar loadingProgressBar;
    public final AddGameItemListener presenterBinder = new AddGameItemListener(this);

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void addItem(LaunchableApp launchableApp) {
        // Ignores null. Otherwise it removes the app from the adapter's list when that list is
        // non-null and non-empty, and redraws the list in either case.
        if (launchableApp != null) {
            AddGameAdapter gameAdapter = this.adapter;
            if (!(gameAdapter.apps == null || gameAdapter.apps.isEmpty())) {
                gameAdapter.apps.remove(launchableApp);
            }
            this.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_games);

        TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
        TitleBar.a_2 titleMode = titleBar.getConfigure();
        titleMode.g(R.string.title_add_games);
        titleMode.k(R.drawable.th_ic_vector_arrow_back, new MenuClickListener(this, 3));
        titleMode.b();

        ThinkRecyclerView rv = (ThinkRecyclerView) findViewById(R.id.rv_apps);
        AddGameAdapter adapter = new AddGameAdapter();
        adapter.activity = this;
        adapter.setHasStableIds(true);
        this.adapter = adapter;
        adapter.listener = this.presenterBinder;
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(this.adapter);
        rv.setHasFixedSize(true);

        loadingProgressBar = findViewById(R.id.cpb_loading);
        loadingProgressBar.setIndeterminate(true);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, including a return from another screen, not only after onCreate.
        presenterDelegate.getPresenter().finishAction();
    }

    @Override
    public void refresh() {
        loadingProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void showItems(ArrayList arrayList) {
        loadingProgressBar.setVisibility(View.GONE);

        AddGameAdapter adapter = this.adapter;
        // The adapter keeps this list object itself, so later removals in addItem change this same
        // list.
        adapter.apps = arrayList;
        adapter.notifyDataSetChanged();
    }
}
