/*
 * Shows a developer screen with two toggles whose start states come from the "secure_browser"
 * preferences "web_contents_debugging" and "web_bg_mode". When either value is missing, or the
 * preferences cannot be read, AppEnabledSettings.isEnabled() is used instead. Both toggles share
 * one click listener, so their ids, 1 and 2, are what tell them apart.
 */
package ora.lib.oblebex.ui.activity;

import android.content.Context;
import app.base.BaseActivity;
import app.ui.click.ActionClickListener;
import app.ui.click.ThinkListAdapter;
import app.ads.AppOpenRevenueListener;
import app.interstitial.AppEnabledSettings;
import app.base.presenter.PresenterLifecycle;

import android.content.SharedPreferences;
import android.os.Bundle;

import browser.web.file.ora.R;

import com.welvelix.common.ui.thinklist.ThinkList;
import com.welvelix.common.ui.thinklist.ThinkListItemToggle;
import com.welvelix.common.ui.view.TitleBar;

import java.util.ArrayList;

public class WebBrowserDeveloperActivity extends BaseActivity<PresenterLifecycle> {

    public static final int DEFAULT_MODE;

    /**
     * The one click listener used by both toggles; it receives the toggles' ids 1 and 2.
     */
    public final AppOpenRevenueListener debugToggleListener = new AppOpenRevenueListener(this);

    static {
        DEFAULT_MODE = 0;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        boolean webContentsDebugging;
        boolean bgMode;
        super.onCreate(bundle);
        setContentView(R.layout.activity_simple_developer);
        TitleBar titleBar = findViewById(R.id.title_bar);
        TitleBar.Configure configure = titleBar.getConfigure();
        configure.setTitle("Secure Browser");
        configure.setBackButton(R.drawable.th_ic_vector_arrow_back, new ActionClickListener(this, 4));
        configure.apply();
        ArrayList arrayList = new ArrayList();
        // Used when the preferences are null or do not contain the key.
        boolean defaultDebugging = AppEnabledSettings.isEnabled();
        SharedPreferences sharedPreferences = getSharedPreferences("secure_browser", Context.MODE_PRIVATE);
        if (sharedPreferences != null) {
            webContentsDebugging = sharedPreferences.getBoolean("web_contents_debugging", defaultDebugging);
        } else {
            webContentsDebugging = defaultDebugging;
        }
        // Id 1 marks the web contents debugging toggle.
        ThinkListItemToggle debuggingItem = new ThinkListItemToggle(this, 1, "Web Contents Debugging", webContentsDebugging);
        debuggingItem.setToggleButtonClickListener(this.debugToggleListener);
        arrayList.add(debuggingItem);
        boolean defaultBgMode = AppEnabledSettings.isEnabled();
        SharedPreferences sharedPreferences2 = getSharedPreferences("secure_browser", Context.MODE_PRIVATE);
        if (sharedPreferences2 != null) {
            bgMode = sharedPreferences2.getBoolean("web_bg_mode", defaultBgMode);
        } else {
            bgMode = defaultBgMode;
        }
        // Id 2 marks the background mode toggle.
        ThinkListItemToggle bgModeItem = new ThinkListItemToggle(this, 2, "Test BG Mode", bgMode);
        bgModeItem.setToggleButtonClickListener(this.debugToggleListener);
        arrayList.add(bgModeItem);
        ((ThinkList) findViewById(R.id.tl_main)).setAdapter(new ThinkListAdapter(arrayList));
    }
}
