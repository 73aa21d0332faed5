package com.applovin.impl.sdk.ad;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.ArrayList;

import app.ui.click.ThinkItemView;
import app.uiutil.ListPopupWindow;
import cast.ui.CastDeviceAdapter;
import ora.browser.webbrowser.ui.activity.NewsReadActivity;
import ora.lib.antivirus.ui.activity.AntivirusSettingsActivity;
import ora.lib.main.ui.activity.AboutActivity;
import ora.lib.main.ui.activity.ChooseLanguageActivity;
import ora.lib.main.ui.activity.NotificationSettingActivity;
import ora.lib.main.ui.activity.PrivacyPolicyActivity;
import ora.lib.main.ui.activity.SettingsActivity;
import ora.lib.oblebex.ui.activity.WebBrowserManageTabActivity;
import ora.lib.oblebex.ui.activity.WebBrowserSettingsActivity;
import ui.compress.BeforeAfterDebugListener;
import ui.compress.JalriViaPreviewFragment;

/**
 * Click listener of several screens; type picks the case and b must match it. The cast device
 * list (type 5) reads b to find its dialog and calls nothing here.
 */
public final class s_2 implements View.OnClickListener, ThinkItemView.OnItemClickListener,
        CastDeviceAdapter.OnDeviceClickListener, TabLayoutMediator.TabConfigurationStrategy {
    public final Object b;
    public final int type;

    public s_2(Object target, int type) {
        this.b = target;
        this.type = type;
    }

    @Override
    public void onClick(View view) {
        switch (type) {
            case 4:
                // The news page's refresh button loads the page again.
                ((NewsReadActivity) b).webView.reload();
                break;
            case 7: {
                // The photo compress preview's Debug button: the compare view's debug actions
                // (1 logs its state, 2 turns the debug labels on or off).
                JalriViaPreviewFragment fragment = (JalriViaPreviewFragment) b;
                ArrayList<ListPopupWindow.MenuItem> items = new ArrayList<>(2);
                items.add(new ListPopupWindow.TextMenuItem(1, "Print Info"));
                items.add(new ListPopupWindow.TextMenuItem(2, fragment.debugMode ? "Exit Debug Mode" : "Enter Debug Mode"));
                ListPopupWindow popupWindow = new ListPopupWindow(view);
                popupWindow.showIcons = false;
                popupWindow.items = items;
                popupWindow.itemClickListener = new BeforeAfterDebugListener(fragment);
                popupWindow.show();
                break;
            }
            default:
                throw new IllegalStateException("Unknown type " + type);
        }
    }

    @Override
    public void onItemClick(int position, int id) {
        if (type != 6) {
            throw new IllegalStateException("Unknown type " + type);
        }
        // The settings rows, told apart by the ids SettingsActivity gives them.
        SettingsActivity activity = (SettingsActivity) b;
        switch (id) {
            case 4:
                activity.startActivity(new Intent(activity, NotificationSettingActivity.class));
                break;
            case 5:
                activity.startActivity(new Intent(activity, AntivirusSettingsActivity.class));
                break;
            case 6:
                activity.startActivity(new Intent(activity, WebBrowserSettingsActivity.class));
                break;
            case 101:
                new SettingsActivity.TemperatureUnitDialogFragment().showDialog(activity, "TemperatureUnitDialogFragment");
                break;
            case 102:
                activity.startActivity(new Intent(activity, ChooseLanguageActivity.class));
                break;
            case 103:
                activity.startActivity(new Intent(activity, PrivacyPolicyActivity.class));
                break;
            case 104:
                activity.startActivity(new Intent(activity, AboutActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * Type 8: the manage-tab screen's two pages (normal, incognito). Each tab shows its page's tab
     * count on that page's counter look; the screen's count listener keeps the numbers current.
     */
    @Override
    public void onConfigureTab(TabLayout.Tab tab, int position) {
        if (type != 8) {
            throw new IllegalStateException("Unknown type " + type);
        }
        WebBrowserManageTabActivity activity = (WebBrowserManageTabActivity) b;
        boolean incognito = position == 1;
        TextView countView = new TextView(activity);
        countView.setGravity(Gravity.CENTER);
        countView.setBackgroundResource(incognito
                ? browser.web.file.ora.R.drawable.ic_vector_browser_incognito_tab_bg
                : browser.web.file.ora.R.drawable.bg_browser_tab_count);
        countView.setText(String.valueOf(activity.tabManager.getTabs(incognito).size()));
        if (incognito) {
            activity.incognitoTabCountText = countView;
        } else {
            activity.normalTabCountText = countView;
        }
        tab.setCustomView(countView);
    }
}
