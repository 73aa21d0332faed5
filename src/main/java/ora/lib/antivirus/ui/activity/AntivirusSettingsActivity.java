/*
 * Builds the antivirus settings screen as a fixed list of rows handed to a ThinkList. The rows are
 * a real-time protection toggle, an ignore-list entry and, when remote config allows pattern
 * updates, a pattern-check entry plus a debug-only reset entry. The toggle reports to
 * toggleListener, and the other rows share itemClickListener, each passing its own number (1 to 4)
 * as the second constructor argument.
 */
package ora.lib.antivirus.ui.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import app.base.BaseActivity;

import app.ui.handlers.BackClickListener;

import glue.SettingsItemClickListener;

import app.ui.handlers.RecycleBinCallback;

import app.ui.click.TextOperationItemView;
import app.ui.click.ThinkItemView;
import app.ui.click.ThinkListAdapter;

import app.base.presenter.PresenterLifecycle;

import app.remoteconfig.RemoteConfigManager2;

import app.util.CleanTimeStore;

import browser.web.file.ora.R;

import com.welvelix.common.ui.thinklist.ThinkList;
import com.welvelix.common.ui.view.TitleBar;

import java.util.ArrayList;
import com.welvelix.common.ui.thinklist.ToggleListItem;

public class AntivirusSettingsActivity extends BaseActivity<PresenterLifecycle> {
    public static final int DEFAULT_VALUE;
    public final SettingsItemClickListener itemClickListener = new SettingsItemClickListener(this, 3);
    public final RecycleBinCallback toggleListener = new RecycleBinCallback(this);

    static {
        DEFAULT_VALUE = 0;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_common_settings);
        TitleBar.a_2 configure = ((TitleBar) findViewById(R.id.title_bar)).getConfigure();
        configure.g(R.string.title_antivirus_settings);
        configure.k(R.drawable.th_ic_vector_arrow_back, new BackClickListener(this, 3));
        configure.b();
        ArrayList arrayList = new ArrayList();
        SharedPreferences prefs = getSharedPreferences("antivirus", Context.MODE_PRIVATE);
        // The toggle starts on when the preferences are missing or "is_realtime_monitor_enabled"
        // was never written.
        ToggleListItem realtimeItem = new ToggleListItem(this, 1, getString(R.string.text_realtime_protection), prefs == null ? true : prefs.getBoolean("is_realtime_monitor_enabled", true));
        realtimeItem.setComment(getString(R.string.comment_suggest_scan_virus_when_app_installed));
        realtimeItem.setToggleButtonClickListener(toggleListener);
        arrayList.add(realtimeItem);
        ThinkItemView ignoreListItem = new TextOperationItemView(this, 2, getString(R.string.title_ignore_list));
        ignoreListItem.setThinkItemClickListener(this.itemClickListener);
        arrayList.add(ignoreListItem);
        // The remote flag defaults to true, so the pattern row appears unless config turns it off.
        // The reset row needs both this flag and debug mode.
        if (RemoteConfigManager2.getInstance().getBoolean("app", "IsVirusPatternUpdateEnabled", true)) {
            TextOperationItemView checkPatternItem = new TextOperationItemView(this, 3, getString(R.string.text_check_virus_pattern));
            checkPatternItem.setThinkItemClickListener(this.itemClickListener);
            arrayList.add(checkPatternItem);
            if (CleanTimeStore.isDebugEnabled(this)) {
                TextOperationItemView resetPatternItem = new TextOperationItemView(this, 4, "Reset Pattern Version");
                resetPatternItem.setThinkItemClickListener(this.itemClickListener);
                arrayList.add(resetPatternItem);
            }
        }
        ((ThinkList) findViewById(R.id.tl_main)).setAdapter(new ThinkListAdapter(arrayList));
    }
}
