/*
 * Developer screen with on/off switches for three "always notify" flags kept in the "main"
 * SharedPreferences. onCreate builds ToggleItemView rows, each reading its flag with a false
 * default. The shared toggleClickListener writes the new state back under the key chosen by item
 * id 1, 2 or 3. The weather and news rows appear only when the remote config booleans
 * WeatherFeatureEnabled and NewsFeatureEnabled in group "app" are true; otherwise only the id-1
 * row exists.
 */
package ora.lib.main.ui.activity.developer;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import app.base.BaseActivity;
import app.base.presenter.PresenterLifecycle;
import app.remoteconfig.RemoteConfigManager2;
import app.ui.click.ThinkListAdapter;
import app.ui.listener2.DispatchClickListener;

import browser.web.file.ora.R;

import com.welvelix.common.ui.thinklist.ThinkList;
import com.welvelix.common.ui.view.TitleBar;

import java.util.ArrayList;

public class NotificationReminderDeveloperActivity extends BaseActivity<PresenterLifecycle> {

    public static final int defaultRequestCode = 0;

    /**
     * Item ids must match those passed to the ToggleItemView constructors in onCreate, since each
     * id picks the preference key; an id outside 1 to 3 is ignored and nothing is saved.
     */
    public final com.welvelix.common.ui.thinklist.ToggleItemView.OnToggleButtonClickListener toggleClickListener = new com.welvelix.common.ui.thinklist.ToggleItemView.OnToggleButtonClickListener() {
        @Override
        public void onToggleButtonSwitched(int itemId, boolean isOn) {
            Context context;
            SharedPreferences preferences;
            SharedPreferences.Editor editor;
            switch (itemId) {
                case 1:
                    context = NotificationReminderDeveloperActivity.this;
                    preferences = context.getSharedPreferences("main", Context.MODE_PRIVATE);
                    editor = preferences != null ? preferences.edit() : null;
                    if (editor != null) {
                        // apply() queues the write and returns without waiting for disk.
                        editor.putBoolean("always_notify_remind", isOn);
                        editor.apply();
                    }
                    break;
                case 2:
                    context = NotificationReminderDeveloperActivity.this;
                    preferences = context.getSharedPreferences("main", Context.MODE_PRIVATE);
                    editor = preferences != null ? preferences.edit() : null;
                    if (editor != null) {
                        editor.putBoolean("always_notify_weather_remind", isOn);
                        editor.apply();
                    }
                    break;
                case 3:
                    context = NotificationReminderDeveloperActivity.this;
                    preferences = context.getSharedPreferences("main", Context.MODE_PRIVATE);
                    editor = preferences != null ? preferences.edit() : null;
                    if (editor != null) {
                        editor.putBoolean("always_notify_news_remind", isOn);
                        editor.apply();
                    }
                    break;
            }
        }

        @Override
        public boolean onToggleButtonClick(int itemId, boolean toggle) {
            return true;
        }
    };

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_developer);
        TitleBar titleBar = findViewById(R.id.title_bar);
        TitleBar.Configure titleBarConfigure = titleBar.getConfigure();
        titleBarConfigure.setTitle("Notification Reminder");
        titleBarConfigure.setBackButton(R.drawable.th_ic_vector_arrow_back, new DispatchClickListener(this, 7));
        titleBarConfigure.apply();
        ArrayList thinkItemList = new ArrayList<>();

        SharedPreferences preferences;
        // The assignment inside the condition fetches the preferences for the initial state; a
        // missing key shows the toggle off.
        com.welvelix.common.ui.thinklist.ToggleItemView alwaysRemindToggle = new com.welvelix.common.ui.thinklist.ToggleItemView(this, 1, "Always Remind", (preferences = this.getSharedPreferences("main", Context.MODE_PRIVATE)) != null && preferences.getBoolean("always_notify_remind", false));
        alwaysRemindToggle.setToggleButtonClickListener(toggleClickListener);
        thinkItemList.add(alwaysRemindToggle);

        // With a false default, a missing remote value leaves the weather row out, while any
        // stored weather flag keeps its value.
        if (RemoteConfigManager2.getInstance().getBoolean("app", "WeatherFeatureEnabled",false)) {
            com.welvelix.common.ui.thinklist.ToggleItemView alwaysRemindWeatherToggle = new com.welvelix.common.ui.thinklist.ToggleItemView(this, 2, "Always Remind Weather", (preferences = this.getSharedPreferences("main", Context.MODE_PRIVATE)) != null && preferences.getBoolean("always_notify_weather_remind", false));
            alwaysRemindWeatherToggle.setToggleButtonClickListener(toggleClickListener);
            thinkItemList.add(alwaysRemindWeatherToggle);
        }

        if (RemoteConfigManager2.getInstance().getBoolean("app", "NewsFeatureEnabled",false)) {
            com.welvelix.common.ui.thinklist.ToggleItemView alwaysRemindNewsToggle = new com.welvelix.common.ui.thinklist.ToggleItemView(this, 3, "Always Remind News", (preferences = this.getSharedPreferences("main", Context.MODE_PRIVATE)) != null && preferences.getBoolean("always_notify_news_remind", false));
            alwaysRemindNewsToggle.setToggleButtonClickListener(toggleClickListener);
            thinkItemList.add(alwaysRemindNewsToggle);
        }

        ThinkList thinkList = findViewById(R.id.tl_main);
        ThinkListAdapter thinkListAdapter = new ThinkListAdapter(thinkItemList);
        thinkList.setAdapter(thinkListAdapter);
    }
}
