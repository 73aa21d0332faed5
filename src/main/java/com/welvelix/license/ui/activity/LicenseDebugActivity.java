/*
 * Builds a license debug screen listing two action rows and one toggle row. onCreate sets the
 * layout and configures the title bar, then calls populateThinkList, which rebuilds the list from
 * scratch. Row clicks go to a shared ActionDispatcher and toggle clicks go to a shared
 * DebugToggleListener. Both listeners are created once per activity and receive the numeric id of
 * each row.
 */
package com.welvelix.license.ui.activity;

import android.content.Context;
import android.os.Bundle;

import browser.web.file.ora.R;

import app.base.presenter.PresenterLifecycle;
import app.media3.ActionDispatcher;
import licenseapi.LicenseConfig;
import app.ui.click.TextOperationItemView;
import app.ui.click.ThinkItemView;
import app.ui.click.ThinkListAdapter;
import app.listeners2.ViewClickListener;
import app.ui5.InjectedActivity;

import com.welvelix.common.ui.thinklist.ThinkList;
import com.welvelix.common.ui.thinklist.ToggleItemView;
import com.welvelix.common.ui.view.TitleBar;

import toggles.DebugToggleListener;

import java.util.ArrayList;

/**
 * Debug functions.
 */
public class LicenseDebugActivity extends InjectedActivity<PresenterLifecycle> {

    public static final int MODE_NONE = 0;

    /**
     * One dispatcher serves every text row. The ids passed to the rows (3 and 1) are what let it
     * tell them apart.
     */
    public final ActionDispatcher itemClickListener = new ActionDispatcher(this, 2);
    public final DebugToggleListener toggleButtonClickListener = new DebugToggleListener(this);

    /**
     * Removing the old child views before setting a new adapter lets this method run again without
     * leaving old rows behind.
     */
    public final void populateThinkList() {
        Context context = this;

        ArrayList itemList = new ArrayList<>();

        ThinkItemView thinkItemView;

        thinkItemView = new TextOperationItemView(context, 3, "Open demo purchase page");
        thinkItemView.setThinkItemClickListener(itemClickListener);
        itemList.add(thinkItemView);

        thinkItemView = new TextOperationItemView(context, 1, "Consume all in app purchases");
        thinkItemView.setThinkItemClickListener(itemClickListener);
        itemList.add(thinkItemView);

        ToggleItemView toggleButtonItemView;
        // The toggle's starting state comes from LicenseConfig, with false when the key is unset.
        toggleButtonItemView = new ToggleItemView(context, 2, "Always Check Downgrade When Enter Main UI",
                LicenseConfig.config.getBoolean(context, "always_check_license_when_enter_main_ui ", false));
        toggleButtonItemView.setToggleButtonClickListener(toggleButtonClickListener);
        itemList.add(toggleButtonItemView);

        ThinkList thinkList = findViewById(R.id.tlv_data);
        thinkList.removeAllViews();
        ThinkListAdapter adapter = new ThinkListAdapter(itemList);
        thinkList.setAdapter(adapter);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_license_debug);

        TitleBar titleBar = this.findViewById(R.id.title_bar);
        TitleBar.Configure configure = titleBar.getConfigure();
        configure.setTitle("App License Debug");
        configure.setBackIcon(R.drawable.th_ic_vector_arrow_back, new ViewClickListener(this, 0));
        // apply is called after both the title and the back icon are set, so both take effect
        // together.
        configure.apply();

        // Must run after setContentView, because it looks up R.id.tlv_data in the inflated layout.
        populateThinkList();
    }

}
