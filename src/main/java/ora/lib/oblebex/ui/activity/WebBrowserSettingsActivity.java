/*
 * Builds the browser settings screen as a list of toggle and text rows. The rows read their values
 * from the "secure_browser" shared preferences, except the only-Wi-Fi row, which asks
 * ConnectivityChecker. The title, the screenshot default and two rows depend on whether
 * ServiceHolder reports a connection. The list is rebuilt from scratch in onCreate and whenever a
 * "choose_search_engine" string arrives on the EventBus. The activity registers on the bus in
 * onCreate and unregisters in onDestroy. Two nested dialog fragments show the confirm prompts for
 * clearing browsing data and clearing cookies, each sized to the screen width minus a margin.
 */
package ora.lib.oblebex.ui.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.mediarouter.app.d_2;

import browser.web.file.ora.R;

import com.ironsource.ix_2;
import com.welvelix.common.ui.thinklist.ThinkList;
import com.welvelix.common.ui.thinklist.ToggleItemView;
import com.welvelix.common.ui.view.TitleBar;

import app.ads5.AnalyticsScreen;
import app.base.BaseActivity;
import app.base.presenter.PresenterLifecycle;
import app.browser.core.DesktopModeManager;
import app.browser.core.ServiceHolder;
import app.device.AndroidUtils;
import app.device.DensityUtil;
import app.dialog.BaseDialogFragment;
import app.eventstore.BindingHolder;
import app.filebrowser.recent.ActivityClickListener;
import app.filebrowser.recent.MixedClickListener;
import config.ConnectivityChecker;
import app.ui.click.TextOperationItemView;
import app.ui.click.ThinkItemView;
import app.ui.click.ThinkListAdapter;
import app.ui.listener.ActionClickListener;
import app.ui6.FragmentClickListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WebBrowserSettingsActivity extends BaseActivity<PresenterLifecycle> implements AnalyticsScreen {

    /**
     * Kept as fields, unlike the other rows, and replaced on every refresh.
     * incognitoScreenshotItem stays null until a refresh runs while connected; after that it keeps
     * whatever the last such refresh built.
     */
    public ToggleItemView screenshotItem;
    public ToggleItemView incognitoScreenshotItem;

    /**
     * One listener instance is attached to every toggle row, ids 1, 6, 7 and 3. The rows differ
     * only by the id passed as the second constructor argument.
     */
    public final BindingHolder toggleListener = new BindingHolder(this, 6);

    /**
     * Shared by the text rows: search engine (2), clear cookies (4) and, when connected, clear
     * browsing data (5).
     */
    public final ix_2 itemClickListener = new ix_2(this);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_settings);
        TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
        TitleBar.Configure titleBarConfigure = titleBar.getConfigure();
        // The same connection check is read afresh here and in refreshSettingItems rather than
        // stored, so each place sees the state at the moment it runs.
        titleBarConfigure.setTitle(ServiceHolder.getInstance().isConnected() ? R.string.title_web_browser_settings : R.string.title_browser_settings);
        titleBarConfigure.setLeftButton(R.drawable.th_ic_vector_arrow_back, new FragmentClickListener(this, 4));
        titleBarConfigure.apply();

        // Rows are built before the EventBus registration, so no refresh event is handled until
        // the first list is in place.
        refreshSettingItems();

        // Guarded because EventBus throws when the same subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Rebuilds every row and a new adapter on each call, so current preference values always show.
     * For example, when not connected the list holds 5 rows: screenshot, only Wi-Fi, search
     * engine, desktop mode and clear cookies. When connected it holds 7, with incognito screenshot
     * after the first row and clear browsing data before clear cookies.
     */
    public final void refreshSettingItems() {
        List<ThinkItemView> elements = new ArrayList<>();
        String screenshotTitle = getString(R.string.text_browser_allow_screen_shot);
        Context context = this;
        boolean hasScreenshotPermission = ServiceHolder.getInstance().isConnected();

        SharedPreferences prefs = context.getSharedPreferences("secure_browser", Context.MODE_PRIVATE);
        // The screenshot default follows the connection state. With no stored value the toggle
        // shows on when connected and off when not.
        boolean allowScreenShot = hasScreenshotPermission;
        if (prefs != null) {
            allowScreenShot = prefs.getBoolean("allow_screenshot", hasScreenshotPermission);
        }
        screenshotItem = new ToggleItemView(this, 1, screenshotTitle, allowScreenShot);
        screenshotItem.setToggleButtonClickListener(toggleListener);
        screenshotItem.setIcon(R.drawable.ic_vector_browser_allow_screenshot);
        elements.add(screenshotItem);

        // The incognito screenshot row exists only when connected, and its default is off.
        if (ServiceHolder.getInstance().isConnected()) {
            String incognitoScreenshotTitle = getString(R.string.text_browser_allow_screen_shot_in_incognito);
            boolean allowScreenInIncognito = false;
            context = this;
            prefs = context.getSharedPreferences("secure_browser", Context.MODE_PRIVATE);
            if (prefs != null) {
                allowScreenInIncognito = prefs.getBoolean("allow_screenshot_in_incognito", allowScreenInIncognito);
            }

            incognitoScreenshotItem = new ToggleItemView(this, 6, incognitoScreenshotTitle, allowScreenInIncognito);
            incognitoScreenshotItem.setToggleButtonClickListener(toggleListener);
            incognitoScreenshotItem.setIcon(R.drawable.ic_vector_browser_allow_screenshot_in_incognito);
            elements.add(incognitoScreenshotItem);
        }

        String onlyWifiTitle = getString(R.string.is_only_wifi);
        // This value comes from ConnectivityChecker, not from the secure_browser preferences used
        // by the other rows.
        boolean isOnlyWifi = ConnectivityChecker.isOnlyWifi(getApplicationContext());

        ToggleItemView onlyWifiItem = new ToggleItemView(this, 7, onlyWifiTitle, isOnlyWifi);
        onlyWifiItem.setToggleButtonClickListener(toggleListener);
        onlyWifiItem.setIcon(R.drawable.ic_vector_only_wifi);
        elements.add(onlyWifiItem);

        String searchEngineTitle = getString(R.string.search_engine);
        TextOperationItemView searchEngingeItem = new TextOperationItemView(this, 2, searchEngineTitle);
        context = this;
        // Shown when no search_engine entry is stored yet. Otherwise the stored string is
        // displayed as it is.
        String defaultSearchEngine = "Google";

        prefs = context.getSharedPreferences("secure_browser", Context.MODE_PRIVATE);
        String searchEngine = defaultSearchEngine;
        if (prefs != null) {
            searchEngine = prefs.getString("search_engine", defaultSearchEngine);
        }
        searchEngingeItem.setValue(searchEngine);
        searchEngingeItem.setValueTextColor(getColor(R.color.browser_setting_engine));
        searchEngingeItem.setThinkItemClickListener(itemClickListener);
        searchEngingeItem.setIcon(R.drawable.ic_vector_browser_search_engine);
        elements.add(searchEngingeItem);

        String desktopModeTitle = getString(R.string.text_browser_desktop_mode_by_default);
        DesktopModeManager.getInstance().getClass();
        context = this;
        SharedPreferences desktopModePrefs = context.getSharedPreferences("secure_browser", Context.MODE_PRIVATE);

        // Desktop mode shows off when the key is absent.
        boolean desktopModeByDefault = false;
        if (desktopModePrefs != null) {
            desktopModeByDefault = desktopModePrefs.getBoolean("desktop_mode_by_default", desktopModeByDefault);
        }
        ToggleItemView desktopModeItem = new ToggleItemView(this, 3, desktopModeTitle, desktopModeByDefault);
        desktopModeItem.setToggleButtonClickListener(toggleListener);
        desktopModeItem.setIcon(R.drawable.ic_vector_browser_desktop_by_default);
        elements.add(desktopModeItem);

        // Clear browsing data is offered only when connected, while clear cookies below is always
        // added.
        if (ServiceHolder.getInstance().isConnected()){
            String clearBrowsingTitle = getString(R.string.text_clear_browsing_data);
            ThinkItemView clearBrowsingItem = new TextOperationItemView(this, 5, clearBrowsingTitle);
            clearBrowsingItem.setThinkItemClickListener(itemClickListener);
            clearBrowsingItem.setIcon(R.drawable.ic_vector_browser_delete);
            elements.add(clearBrowsingItem);
        }

        String clearCookiesTitle = getString(R.string.clear_cookies);
        ThinkItemView clearCookiesItem = new TextOperationItemView(this, 4, clearCookiesTitle);
        clearCookiesItem.setThinkItemClickListener(itemClickListener);
        clearCookiesItem.setIcon(R.drawable.ic_vector_browser_clear_cookie);
        elements.add(clearCookiesItem);

        ThinkListAdapter adapter = new ThinkListAdapter(elements);
        // Dividers are turned off before the adapter is handed to the list view.
        adapter.showDividers = false;
        ((ThinkList) findViewById(R.id.tl_main)).setAdapter(adapter);
    }

    @Override
    public final void onDestroy() {
        // Unregistering before super.onDestroy stops later choose_search_engine events from
        // rebuilding the views of a destroyed activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String message) {
        if ("choose_search_engine".equals(message)) {
            refreshSettingItems();
        }
    }

    /**
     * Confirm dialog for clearing browsing data. It inflates the shared dialog_browser_confirm
     * layout and only swaps in its own texts and button listeners.
     */
    public static class ClearBrowsingDataDialogFragment extends BaseDialogFragment.ActionTarget<WebBrowserSettingsActivity> {
        @Override
        public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
            View inflate = inflater.inflate(R.layout.dialog_browser_confirm, container, false);
            ((TextView) inflate.findViewById(R.id.tv_title)).setText(R.string.text_clear_browsing_data);
            ((TextView) inflate.findViewById(R.id.tv_content)).setText(R.string.msg_browser_confirm_clear_browsing_data);
            TextView negativeButton = (TextView) inflate.findViewById(R.id.btn_negative);
            negativeButton.setText(R.string.cancel);
            negativeButton.setOnClickListener(new MixedClickListener(this, 2));
            TextView positiveButton = (TextView) inflate.findViewById(R.id.btn_positive);
            positiveButton.setText(R.string.clear);
            positiveButton.setOnClickListener(new d_2(this, 2));
            return inflate;
        }

        @Override
        public final void onStart() {
            super.onStart();
            // getDialog is null when the fragment is not shown as a dialog, and the screen size
            // needs a context, so sizing is skipped in either case.
            if (getContext() == null || getDialog() == null) {
                return;
            }
            Window window = getDialog().getWindow();
            int dpToPx = DensityUtil.dpToPx(30.0f);
            window.setBackgroundDrawableResource(android.R.color.transparent);
            // Width is the screen width minus a 30 dp margin on each side, and height -2 is wrap
            // content. For example, if dpToPx(30) gives 90, a 1080 px wide screen yields a 900 px
            // wide dialog.
            window.setLayout(AndroidUtils.getScreenSize(getContext()).x - (dpToPx * 2), -2);
        }
    }

    /**
     * Same layout, background and sizing as the browsing data dialog, with cookie texts and its
     * own button listeners.
     */
    public static class ClearCookiesDialogFragment extends BaseDialogFragment.ActionTarget<WebBrowserSettingsActivity> {

        @Override
        public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
            View inflate = inflater.inflate(R.layout.dialog_browser_confirm, container, false);
            ((TextView) inflate.findViewById(R.id.tv_title)).setText(R.string.clear_cookies);
            ((TextView) inflate.findViewById(R.id.tv_content)).setText(R.string.dialog_msg_confirm_clear_cookies);
            TextView negativeButton = (TextView) inflate.findViewById(R.id.btn_negative);
            negativeButton.setText(R.string.cancel);
            negativeButton.setOnClickListener(new ActivityClickListener(this, 5));
            TextView positiveButton = (TextView) inflate.findViewById(R.id.btn_positive);
            positiveButton.setText(R.string.clear);
            positiveButton.setOnClickListener(new ActionClickListener(this, 4));
            return inflate;
        }

        @Override
        public final void onStart() {
            super.onStart();
            if (getContext() == null || getDialog() == null) {
                return;
            }
            Window window = getDialog().getWindow();
            int dpToPx = DensityUtil.dpToPx(30.0f);
            window.setBackgroundDrawableResource(android.R.color.transparent);
            window.setLayout(AndroidUtils.getScreenSize(getContext()).x - (dpToPx * 2), -2);
        }
    }
}
