/*
 * Shows the disguise lock settings. The screen has a toggle driven by the disguise_enabled
 * preference, a list of apps shown through DisguiseAppLockAdapter, and select-all and deselect-all
 * title bar items. showDisguiseApps and refreshDisguiseApps each replace the adapter's items. Both
 * also set the g field of the two title items to true only when disguise is on and the list is
 * non-empty. onItemSelected and onItemDeselected set an entry's enabled flag and redraw the list.
 * onCreate must run before any of these callbacks, because they use the title items, adapter and
 * toggle that it creates.
 */
package ora.lib.applock.ui.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import browser.web.file.ora.R;

import com.welvelix.common.ui.thinklist.ThinkToggleButton;
import com.welvelix.common.ui.view.ThinkRecyclerView;
import com.welvelix.common.ui.view.TitleBar;

import java.util.ArrayList;
import java.util.List;

import app.applock.ui.DisguiseAppLockAdapter;
import contract.DisguiseLockPresenterInterface;
import contract.DisguiseLockView;
import app.packages.AppEntry;
import app.lock.ui.DisguiseGuideListener;
import app.lock.ui.DisguiseLockCloseClickListener;
import app.lock.ui.DisguiseLockGuideCallbackListener;
import app.lock.ui.DisguiseLockTitleBarActionListener;
import app.lock.ui.DisguiseLockTitleBarSecondListener;
import app.lock.ui.DisguiseLockToggleClickListener;
import app.lock.ui.DisguiseLockToggleListener;

import mvp.PresenterBinding;

import ora.lib.applock.ui.presenter.DisguiseLockPresenter;

@PresenterBinding(DisguiseLockPresenter.class)
public class DisguiseLockActivity extends BaseLockActivity<DisguiseLockPresenterInterface> implements DisguiseLockView {

    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }

    public TitleBar titleBar;
    public DisguiseAppLockAdapter disguiseAdapter;
    /**
     * The two title items always receive the same g value in every method that sets it.
     */
    public TitleBar.j_2 selectAllItem;
    public TitleBar.j_2 deselectAllItem;
    public ThinkToggleButton enableToggle;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_disguise_lock);

        SharedPreferences preferences = getSharedPreferences("app_lock", Context.MODE_PRIVATE);
        // A null preferences object or a missing key counts as disabled.
        boolean isEnabled = preferences != null && preferences.getBoolean("disguise_enabled", false);
        ArrayList<TitleBar.j_2> titleItems = new ArrayList<>();
        titleItems.add(new TitleBar.j_2(new TitleBar.b_2(R.drawable.ic_vector_help),
                new TitleBar.e_2(R.string.help), new DisguiseGuideListener(this)) );
        selectAllItem = new TitleBar.j_2(new TitleBar.b_2(R.drawable.ic_vector_disguise_select_all),
                new TitleBar.e_2(R.string.select_all), new DisguiseLockTitleBarActionListener(this) );
        // Both items start from the stored flag, so they agree with the toggle before any list
        // arrives.
        selectAllItem.g = isEnabled;
        titleItems.add(selectAllItem);
        deselectAllItem = new TitleBar.j_2(new TitleBar.b_2(R.drawable.ic_vector_disguise_unselect_all),
                new TitleBar.e_2(R.string.deselect_all), new DisguiseLockTitleBarSecondListener(this) );
        deselectAllItem.g = isEnabled;
        titleItems.add(deselectAllItem);
        titleBar = findViewById(R.id.title_bar);
        TitleBar.a_2 titleBarConfigure = titleBar.getConfigure();
        titleBarConfigure.f(2);
        titleBar.f = titleItems;
        titleBarConfigure.g(R.string.title_disguise);
        titleBarConfigure.k(R.drawable.th_ic_vector_arrow_back, new DisguiseLockCloseClickListener(this));
        titleBarConfigure.b();

        // This read drives the switch text, the mask visibility and the toggle's starting state.
        preferences = getSharedPreferences("app_lock", Context.MODE_PRIVATE);
        boolean isDisguiseEnabled = preferences != null && preferences.getBoolean("disguise_enabled", false);
        TextView switchHintText = findViewById(R.id.tv_switch);
        switchHintText.setText(isDisguiseEnabled ? R.string.enabled : R.string.disabled);
        final View maskView = findViewById(R.id.v_mask);
        // The mask is visible while disguise is off and hidden while it is on.
        maskView.setVisibility(isDisguiseEnabled ? View.GONE : View.VISIBLE);
        enableToggle = findViewById(R.id.sw_enable);
        enableToggle.setThinkToggleButtonListener(new DisguiseLockToggleListener(this, switchHintText, maskView));
        enableToggle.setOnClickListener(new DisguiseLockToggleClickListener(this));
        // The starting state is applied only after both toggle listeners have been attached.
        if (isDisguiseEnabled) {
            enableToggle.turnOn(false);
        } else {
            enableToggle.turnOff(false);
        }

        View emptyView = findViewById(R.id.rl_empty_view);
        ThinkRecyclerView disguiseLockList = findViewById(R.id.trv_disguise_lock);
        disguiseLockList.setEmptyView(emptyView);
        disguiseLockList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        disguiseAdapter = new DisguiseAppLockAdapter();
        // Adapter events go to a listener object that holds this activity.
        disguiseAdapter.listener = new DisguiseLockGuideCallbackListener(this);
        disguiseLockList.setAdapter(disguiseAdapter);
    }

    @Override
    public final Context getContext() {
        return this;
    }

    @Override
    public final void showDisguiseApps(List<AppEntry> apps) {
        // The adapter keeps the given list itself rather than a copy, so entry flags changed later
        // by onItemSelected show after a redraw.
        disguiseAdapter.items = apps;
        disguiseAdapter.notifyDataSetChanged();
        // For example, disguise on with three apps gives g = true on both items; disguise off, or
        // a null or empty list, gives false.
        boolean isAllDisabled = true;
        SharedPreferences preferences = getSharedPreferences("app_lock", Context.MODE_PRIVATE);
        boolean isEnabled = preferences != null && preferences.getBoolean("disguise_enabled", false);
        // Both title items get the same value. It is true only when disguise is on and apps is
        // not empty.
        if (isEnabled && !(apps == null || apps.isEmpty())) {
            isAllDisabled = false;
        }
        selectAllItem.g = !isAllDisabled;
        deselectAllItem.g = !isAllDisabled;
        titleBar.e();
    }

    /**
     * Works like showDisguiseApps for the list and the title items. It ends by turning the toggle
     * on without reading the preference, so the toggle can show on while both items are off.
     */
    @Override
    public final void refreshDisguiseApps(List<AppEntry> apps) {
        disguiseAdapter.items = apps;
        disguiseAdapter.notifyDataSetChanged();
        boolean isAnyEnabled = false;
        SharedPreferences preferences = getSharedPreferences("app_lock", Context.MODE_PRIVATE);
        if (preferences != null && preferences.getBoolean("disguise_enabled", false)
                && !(apps == null || apps.isEmpty())) {
            isAnyEnabled = true;
        }
        selectAllItem.g = isAnyEnabled;
        deselectAllItem.g = isAnyEnabled;
        titleBar.e();
        enableToggle.turnOn(false);
    }

    @Override
    public final void onItemSelected(AppEntry appEntry) {
        // Sets the flag on the given entry and redraws the whole list rather than a single row.
        appEntry.enabled = true;
        this.disguiseAdapter.notifyDataSetChanged();
    }

    @Override
    public final void onItemDeselected(AppEntry appEntry) {
        appEntry.enabled = false;
        this.disguiseAdapter.notifyDataSetChanged();
    }
}
