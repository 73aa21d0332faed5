/*
 * Lets the user choose which apps to lock, with the logic kept in the bound presenter. onCreate
 * sets up the title bar, the list and the disabled save button, and only then asks the presenter
 * to load the apps. The activity serves as the presenter's view: tapping save passes the adapter's
 * current selection to saveSelectedApps. The title-mode listener links title bar searching to the
 * adapter's filter.
 */
package ora.lib.applock.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.applock.ui.AppLockAdapter;
import contract.AddAppLockPresenterInterface;
import contract.AddAppLockView;
import app.ui.fastscroll.FastScrollerKt;
import app.core3.Logger2;
import mvp.PresenterBinding;
import app.lock.ui.AddAppLockSearchListener;
import app.ui6.UpdateDialogClickListener;

import browser.web.file.ora.R;

import com.welvelix.common.ui.view.ThinkRecyclerView;
import com.welvelix.common.ui.view.TitleBar;

import io.bidmachine.ads.networks.gam_dynamic.k_2;

import java.util.ArrayList;
import java.util.List;

import ora.lib.applock.ui.presenter.AddAppLockPresenter;

/**
 * Names AddAppLockPresenter as the presenter bound to this view, which the activity reaches
 * through presenterDelegate.getPresenter().
 */
@PresenterBinding(AddAppLockPresenter.class)
public class AddAppLockActivity extends BaseLockActivity<AddAppLockPresenterInterface> implements AddAppLockView, View.OnClickListener {
    public static final Logger2 LOG = new Logger2("AddAppLockActivity");

    public Button saveButton;
    public TitleBar titleBar;
    /**
     * Leaving search for View mode clears the search text and passes null to the adapter's filter.
     * Search mode only logs. Any other mode closes the activity.
     */
    public final TitleBar.d_2 titleModeListener = new TitleBar.d_2() {
        @Override
        public final void a(TitleBar.l_2 titleMode) {
            if (titleMode == TitleBar.l_2.View) {
                titleBar.setSearchText(null);
                adapter.filter.filter(null);
            } else if (titleMode == TitleBar.l_2.Search) {
                LOG.debug("onTitle Mode changed to search");
            } else {
                finish();
            }
        }
    };
    /**
     * Created in onCreate, so the click handler and title listener that read it depend on onCreate
     * having run first.
     */
    public AppLockAdapter adapter;

    /**
     * Returns the activity itself, to meet the view contract the presenter talks to.
     */
    @Override
    public final Context getContext() {
        return this;
    }

    /**
     * Only the save button is handled. It passes whatever apps the adapter holds as selected at
     * the moment of the tap.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_save) {
            presenterDelegate.getPresenter().saveSelectedApps(adapter.selectedApps);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_applock);

        List<TitleBar.j_2> titleBarButtons = new ArrayList<>();
        // The title bar's single extra button is a search icon whose click goes to k_2, built with
        // this activity.
        titleBarButtons.add(new TitleBar.j_2(new TitleBar.b_2(R.drawable.ic_vector_search), new TitleBar.e_2(R.string.search), new k_2(this)));

        titleBar = findViewById(R.id.title_bar);
        TitleBar.a_2 configure = titleBar.getConfigure();
        configure.g(R.string.title_add_applock);
        // The button list, search listener, click listener and mode listener are all set before
        // configure.b() is called at the end.
        titleBar.f = titleBarButtons;
        titleBar.A = new AddAppLockSearchListener(this);
        titleBar.z = new UpdateDialogClickListener(this, 4);
        configure.k(R.drawable.th_ic_vector_arrow_back, view -> finish());
        titleBar.B = titleModeListener;
        configure.b();

        ThinkRecyclerView rvApps = findViewById(R.id.rv_apps);
        // Tells RecyclerView that the adapter's contents do not change its own size, so updating
        // items does not force a full relayout.
        rvApps.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rvApps.setLayoutManager(layoutManager);
        adapter = new AppLockAdapter(this);
        rvApps.setAdapter(adapter);
        FastScrollerKt.setupFastScroller(rvApps, true, null);

        ((ProgressBar) findViewById(R.id.cpb_loading)).setIndeterminate(true);

        // Saving stays disabled until the app list is loaded
        saveButton = findViewById(R.id.btn_save);
        saveButton.setEnabled(false);
        saveButton.setOnClickListener(this);

        // The load is requested last, once the adapter and save button it may update already
        // exist.
        presenterDelegate.getPresenter().loadApps();
    }
}
