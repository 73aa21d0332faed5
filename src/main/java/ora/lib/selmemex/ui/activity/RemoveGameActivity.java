/*
 * Shows the games in a three-column grid that is put into selection mode at creation, with a
 * remove button that starts disabled. A SelectionChangeListener holding that button becomes the
 * adapter's mode listener. The presenter's callbacks drive the screen: refresh and showLoading
 * bring up the spinner, while setItems hides it, swaps in the new list and empties the selection.
 */
package ora.lib.selmemex.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.GridLayoutManager;

import adapter.RemovableGameAdapter;

import app.base.BaseActivity;

import browser.web.file.ora.R;

import com.welvelix.common.ui.view.ThinkRecyclerView;
import com.welvelix.common.ui.view.TitleBar;

import app.ui.contract2.PageListView;
import app.ui.contract2.SelectableView;

import java.util.HashSet;
import java.util.List;

import app.launcher.LaunchableApp;

import mvp.PresenterBinding;

import ora.lib.selmemex.ui.presenter.RemoveGamePresenter;

import adapter.SelectableAdapter;

import app.ui.handlers.BackClickListener;
import widget.RemoveButtonListener;
import widget.SelectionChangeListener;

@PresenterBinding(RemoveGamePresenter.class)
public class RemoveGameActivity extends BaseActivity<SelectableView> implements PageListView {

    public RemovableGameAdapter adapter;
    public ProgressBar loadingBar;
    public final RemoveGameSelectionListener selectionListener = new RemoveGameSelectionListener();

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_remove_games);
        TitleBar titleBar = findViewById(R.id.title_bar);
        TitleBar.Configure configure = titleBar.getConfigure();
        configure.setTitle(R.string.title_remove_games);
        configure.setLeftButton(R.drawable.th_ic_vector_arrow_back, new BackClickListener(this));
        configure.apply();
        ThinkRecyclerView view = findViewById(R.id.rv_apps);
        adapter = new RemovableGameAdapter();
        adapter.activity = this;
        // setItems calls clear() on this set, so it must exist before the first list arrives.
        adapter.selectedItems = new HashSet<>();
        adapter.setHasStableIds(true);
        adapter.selectionListener = selectionListener;
        // The SelectionChangeListener is attached only further down, so it cannot receive this
        // switch; only a listener the adapter already holds is told.
        if (!adapter.selectMode) {
            adapter.selectMode = true;
            SelectableAdapter.ModeListener listener = adapter.modeListener;
            if (listener != null) {
                listener.onSelectModeChanged();
            }
        }
        view.setLayoutManager(new GridLayoutManager(this, 3));
        view.setAdapter(adapter);
        view.setHasFixedSize(true);
        Button button = findViewById(R.id.btn_remove);
        button.setOnClickListener(new RemoveButtonListener(this));
        // Starts disabled, since nothing is selected yet.
        button.setEnabled(false);
        loadingBar = findViewById(R.id.cpb_loading);
        adapter.modeListener = new SelectionChangeListener(this, button);
        // Runs last, once loadingBar and the adapter exist, because the presenter's callbacks
        // refresh() and setItems() use both.
        presenterDelegate.getPresenter().clearSelection();
    }

    @Override
    public void refresh() {
        loadingBar.setVisibility(View.VISIBLE);
    }

    /** The chosen games were removed: the list loads again without them. */
    @Override
    public void showLoading() {
        refresh();
        // The spinner stays visible until setItems hides it.
        presenterDelegate.getPresenter().clearSelection();
    }

    @Override
    public void setItems(List<LaunchableApp> items) {
        loadingBar.setVisibility(View.GONE);
        adapter.items = items;
        // Selections refer to the old list, so they are dropped; with an empty list the grid is
        // blank and the spinner is still hidden.
        adapter.selectedItems.clear();
        adapter.notifyDataSetChanged();
    }
}
