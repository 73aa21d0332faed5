/*
 * Settings screen for notification cleaning, with a master switch, a per-app list and a searchable
 * title bar. onCreate reads the enabled state through TelsaRaUtils to set the search button, the
 * switch, the adapter's switchEnabled and the mask, and then calls
 * TelsaRaController.refreshWrapper. The TelsaRaSettingsView callbacks showLoading and showAppList
 * swap the loading view for the list. A non-empty searchText is reapplied each time a list
 * arrives, and leaving search mode clears it.
 */
package ora.lib.telsara.ui.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.base.BaseActivity;
import app.core3.Logger2;
import mvp.PresenterBinding;
import app.ui.handlers.BackClickListener;
import telsara.AppListAdapter;
import telsara.TelsaRaUtils;
import app.telsara.business.StorageFactory;
import app.telsara.contract.TelsaRaSettingsFragment;
import app.telsara.contract.TelsaRaSettingsView;
import app.telsara.listener.TelsaRaToggleListener;
import app.telsara.listener.SearchTextListener;
import app.packages2.PackageKey;
import app.ui.handlers.TitleBarHandler;

import browser.web.file.ora.R;

import com.welvelix.common.ui.view.ThinkRecyclerView;
import com.welvelix.common.ui.view.TitleBar;

import io.bidmachine.ads.networks.gam_dynamic.k_2;
import io.bidmachine.d0_2;

import java.util.ArrayList;
import java.util.List;

import ora.lib.telsara.ui.presenter.TelsaRaSettingsPresenter;

@PresenterBinding(TelsaRaSettingsPresenter.class)
public class TelsaRaSettingsActivity extends BaseActivity<TelsaRaSettingsFragment>
        implements TelsaRaSettingsView {
    public static final Logger2 LOG = new Logger2("TelsaRaSettingsActivity");

    /**
     * Given to AppListAdapter as its listener in onCreate.
     */
    public final k_2 itemListener = new k_2(this);

    public AppListAdapter appListAdapter;

    public ThinkRecyclerView appRecyclerView;

    public LinearLayout loadingView;

    public TitleBar.TitleButton searchItem;

    public View maskView;
    public ViewGroup switchView;

    /**
     * Null means no filter. showAppList reapplies it, and switching back to View mode resets it to
     * null.
     */
    public String searchText = null;

    public TitleBar titleBar;

    public StorageFactory configHelper;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        this.setContentView(R.layout.activty_notification_clean_setting);

        StorageFactory helper = StorageFactory.getInstance(this);
        this.configHelper = helper;

        ArrayList<TitleBar.TitleButton> titleBarItems = new ArrayList();
        this.searchItem = new TitleBar.TitleButton(new TitleBar.IconRes(R.drawable.ic_vector_search),
                new TitleBar.TextRes(R.string.search), new d0_2(this, 2));

        boolean isEnabled = TelsaRaUtils.isEnabled(this.configHelper.appContext);
        // Search starts disabled while notification cleaning is off.
        searchItem.enabled = isEnabled;

        titleBarItems.add(searchItem);

        this.titleBar = findViewById(R.id.title_bar);
        TitleBar.Configure titleBarConfigure = this.titleBar.getConfigure();
        titleBarConfigure.setTitleText(this.getString(R.string.settings));
        TitleBar titleBarInner = titleBarConfigure.titleBar;
        // The buttons list is replaced with one that holds only the search button.
        titleBarInner.buttons = titleBarItems;
        titleBarConfigure.setBackButton(R.drawable.th_ic_vector_arrow_back, new BackClickListener(this, 4));

        titleBarInner.searchTextListener = new SearchTextListener(this);
        titleBarInner.searchListener = new TitleBarHandler(this, 6);
        // titleBarListener is a field initializer, and those run in the constructor before
        // onCreate, so it is already non-null here.
        titleBarInner.modeChangedListener = this.titleBarListener;

        titleBarConfigure.apply();

        ThinkRecyclerView rvNotificationApps = findViewById(R.id.rv_notification_apps);
        this.appRecyclerView = rvNotificationApps;

        rvNotificationApps.setHasFixedSize(true);
        rvNotificationApps.setLayoutManager(new LinearLayoutManager(this));
        this.appListAdapter = new AppListAdapter(this);
        this.appListAdapter.listener = this.itemListener;
        rvNotificationApps.setAdapter(this.appListAdapter);

        this.loadingView = findViewById(R.id.ll_loading);

        this.switchView = findViewById(R.id.v_switch);

        this.maskView = findViewById(R.id.v_mask);
        SwitchCompat switchEnabledCompoundButton = findViewById(R.id.sw_enable);
        boolean isEnabled2 = TelsaRaUtils.isEnabled(this.configHelper.appContext);
        // The mask is hidden when cleaning is on and shown when it is off, and the adapter's
        // switchEnabled mirrors the switch.
        if (isEnabled2) {
            switchEnabledCompoundButton.setChecked(true);
            this.appListAdapter.switchEnabled = true;
            this.appListAdapter.notifyDataSetChanged();
            this.maskView.setVisibility(View.GONE);
        } else {
            switchEnabledCompoundButton.setChecked(false);
            this.appListAdapter.switchEnabled = false;
            this.appListAdapter.notifyDataSetChanged();
            this.maskView.setVisibility(View.VISIBLE);
        }
        // The listener is attached after setChecked, so setting the initial state does not fire
        // it.
        switchEnabledCompoundButton.setOnCheckedChangeListener(new TelsaRaToggleListener(this));

        // In search mode, back returns the title bar to View mode instead of closing the screen.
        this.getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public final void handleOnBackPressed() {
                TitleBar.TitleMode mode = TelsaRaSettingsActivity.this.titleBar.getTitleMode();
                if (mode == TitleBar.TitleMode.Search) {
                    TelsaRaSettingsActivity.this.titleBar.setTitleMode(TitleBar.TitleMode.View);
                } else {
                    TelsaRaSettingsActivity.this.finish();
                }
            }
        });

        // Runs last, after every view and the adapter have been set up.
        TelsaRaController.getInstance().refreshWrapper();
    }

    @Override
    public final void showLoading() {
        // The switch row is left as it is; only the list and the loading view swap.
        this.appRecyclerView.setVisibility(View.GONE);
        this.loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public final void showAppList(List<PackageKey> configs) {
        LOG.info("==> showAppList");

        this.loadingView.setVisibility(View.GONE);
        // The switch row is made visible here, once a list has arrived.
        this.switchView.setVisibility(View.VISIBLE);
        this.appRecyclerView.setVisibility(View.VISIBLE);

        SharedPreferences sharedPreferences = this.getSharedPreferences("notification_clean", Context.MODE_PRIVATE);
        // Here the mask follows the notification_clean_enabled preference directly; a false or
        // missing value shows the mask.
        boolean isEnabled = sharedPreferences != null &&
                sharedPreferences.getBoolean("notification_clean_enabled", false);
        if (isEnabled) {
            this.maskView.setVisibility(View.GONE);
        } else {
            this.maskView.setVisibility(View.VISIBLE);
        }

        AppListAdapter adapter = this.appListAdapter;
        adapter.appList = configs;
        // Both the full list and the filtered list point to the same list, so every app shows
        // until a filter runs.
        adapter.filteredList = configs;
        adapter.notifyDataSetChanged();

        // Example: with searchText "ma", the new list is filtered straight away instead of showing
        // every app.
        if (!TextUtils.isEmpty(this.searchText)) {
            this.appListAdapter.filter.filter(this.searchText);
        }
    }

    @Override
    public final Context getContext() {
        return this;
    }

    public final TitleBar.ModeChangedListener titleBarListener = new TitleBar.ModeChangedListener() {
        @Override
        public final void onModeChanged(TitleBar.TitleMode mode) {
            if (mode == TitleBar.TitleMode.View) {
                // Returning to View mode clears both the title bar's text and the stored
                // searchText, then runs the filter with null.
                TelsaRaSettingsActivity.this.titleBar.setSearchText(null);
                TelsaRaSettingsActivity.this.searchText = null;
                TelsaRaSettingsActivity.this.appListAdapter.filter.filter(TelsaRaSettingsActivity.this.searchText);
            } else if (mode == TitleBar.TitleMode.Search) {
                TelsaRaSettingsActivity.LOG.info("onTitle Mode changed to search");
            } else {
                // Any other mode is only logged, and nothing else changes.
                TelsaRaSettingsActivity.LOG.error("Should not changed to this mode: " + mode, null);
            }
        }
    };
}
