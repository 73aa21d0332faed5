/*
 * Lists the apps on the antivirus ignore list, acting as the view for its bound presenter.
 * onCreate wires the title bar, header texts, a loading spinner and a recycler with an empty view
 * and an AddAppAdapter whose listener is listHelper. The presenter drives the screen through
 * showLoading, showApps and removeIgnoredItem, which keep the header count in step with the
 * adapter's visible list.
 */
package ora.lib.antivirus.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import browser.web.file.ora.R;

import com.applovin.impl.vb_2;
import com.welvelix.common.ui.view.ThinkRecyclerView;
import com.welvelix.common.ui.view.TitleBar;

import adapter.AddAppAdapter;

import app.base.BaseActivity;

import mvp.PresenterBinding;

import app.playback.glue.WeatherActionHandler;

import contract.IgnoreListPresenter;
import contract.IgnoreListView;

import java.util.List;

import app.model2.PackageIdentity;

import ora.lib.antivirus.ui.presenter.AntivirusIgnoreListMainPresenter;

@PresenterBinding(AntivirusIgnoreListMainPresenter.class)
public class AntivirusIgnoreListMainActivity extends BaseActivity<IgnoreListPresenter> implements IgnoreListView {

    public static final int DEFAULT_VALUE;
    public View headerView;
    public TextView countView;
    public AddAppAdapter adapter;
    public ProgressBar loadingView;
    public final WeatherActionHandler listHelper = new WeatherActionHandler(this);

    static {
        DEFAULT_VALUE = 0;
    }

    @Override
    public final void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public final void showApps(List<PackageIdentity> list) {
        // The header with the count shows only for a non-empty list; the spinner is hidden either
        // way.
        if (list == null || list.isEmpty()) {
            headerView.setVisibility(View.GONE);
        } else {
            headerView.setVisibility(View.VISIBLE);
            countView.setText(String.valueOf(list.size()));
        }
        loadingView.setVisibility(View.GONE);
        AddAppAdapter adapter = this.adapter;
        // Both adapter lists are set to the same list object passed in, so a change made through
        // either one is seen by both.
        adapter.allApps = list;
        adapter.visibleApps = list;
        adapter.notifyDataSetChanged();
    }

    @Override
    public final Context getContext() {
        return this;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_white_list);
        TitleBar.a_2 configure = ((TitleBar) findViewById(R.id.title_bar)).getConfigure();
        configure.g(R.string.title_ignore_list);
        configure.k(R.drawable.th_ic_vector_arrow_back, new vb_2(this, 5));
        configure.b();
        headerView = findViewById(R.id.v_header);
        ((TextView) findViewById(R.id.tv_empty_msg)).setText(R.string.text_add_to_ignore_list);
        ((TextView) findViewById(R.id.tv_desc)).setText(R.string.desc_header_ignore_list);
        countView = (TextView) findViewById(R.id.tv_count);
        loadingView = (ProgressBar) findViewById(R.id.cpb_loading);
        View emptyView = findViewById(R.id.v_empty_view);
        // Indeterminate, because no progress count is ever reported.
        loadingView.setIndeterminate(true);
        ThinkRecyclerView recycler = (ThinkRecyclerView) findViewById(R.id.rv_apps);
        recycler.setHasFixedSize(true);
        // The recycler shows emptyView while the adapter has no items.
        recycler.setEmptyView(emptyView);
        AddAppAdapter adapter = new AddAppAdapter(this);
        this.adapter = adapter;
        adapter.listener = listHelper;
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setAdapter(this.adapter);
    }

    @Override
    public final void removeIgnoredItem(PackageIdentity ignored) {
        // Null items, an empty list and items that indexOf cannot find (it matches by equals and
        // returns -1 when absent) all return early, so only a present item triggers a refresh.
        if (ignored == null) return;
        // apps is the adapter's own visibleApps list, so the size read at the end already reflects
        // the removal.
        final List<PackageIdentity> apps = adapter.visibleApps;
        if ((apps == null || apps.isEmpty())) return;
        int index = apps.indexOf(ignored);
        if (index <= -1) return;
        AddAppAdapter adapter = this.adapter;
        if (!(adapter.visibleApps == null || adapter.visibleApps.isEmpty())) {
            adapter.allApps.remove(ignored);
            adapter.visibleApps.remove(ignored);
        }
        this.adapter.notifyDataSetChanged();
        // The header is hidden once the last app is gone; otherwise the count shows the new size,
        // e.g. "2" after one of three apps is removed.
        if ((apps == null || apps.isEmpty())) {
            headerView.setVisibility(View.GONE);
        } else {
            headerView.setVisibility(View.VISIBLE);
            countView.setText(String.valueOf(apps.size()));
        }
    }
}
