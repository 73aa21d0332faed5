package com.applovin.impl.sdk.ad;

import android.content.Intent;
import android.view.View;

import app.ui.click.ThinkItemView;
import cast.ui.CastDeviceAdapter;
import ora.browser.webbrowser.ui.activity.NewsReadActivity;
import ora.lib.antivirus.ui.activity.AntivirusSettingsActivity;
import ora.lib.main.ui.activity.AboutActivity;
import ora.lib.main.ui.activity.ChooseLanguageActivity;
import ora.lib.main.ui.activity.NotificationSettingActivity;
import ora.lib.main.ui.activity.PrivacyPolicyActivity;
import ora.lib.main.ui.activity.SettingsActivity;
import ora.lib.oblebex.ui.activity.WebBrowserSettingsActivity;

/**
 * Click listener of several screens; type picks the case and b must match it. The cast device
 * list (type 5) reads b to find its dialog and calls nothing here.
 */
public final class s_2 implements View.OnClickListener, ThinkItemView.OnItemClickListener,
        CastDeviceAdapter.OnDeviceClickListener {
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
}
