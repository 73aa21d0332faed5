package com.applovin.impl.sdk;

import android.content.Intent;
import android.view.View;

import app.browser.suggest.NavShortcutAdapter;
import app.remoteconfig.RemoteConfigManager2;
import app.ui.click.ThinkItemView;

import com.welvelix.common.ui.view.TitleBar;
import com.welvelix.license.ui.activity.LicenseDebugActivity;

import ora.lib.codescan.ui.activity.CodeScanMainActivity;
import ora.lib.main.ui.activity.ChristmasSaleActivity;
import ora.lib.main.ui.activity.SuggestOneSaleActivity;
import ora.lib.main.ui.activity.SuggestRemoveAdsActivity;
import ora.lib.main.ui.activity.developer.LicenseDeveloperActivity;

/**
 * The app's small click handlers; a picks the handler, b is its owner. As the home view's shortcut
 * listener (kind 8) it only carries the view: NavShortcutAdapter reads b and does the work.
 */
public final class d0_2 implements TitleBar.ButtonClickListener, ThinkItemView.OnItemClickListener,
        NavShortcutAdapter.ShortcutListener {
    public final int a;
    public final Object b;

    public d0_2(Object target, int kind) {
        this.a = kind;
        this.b = target;
    }

    @Override
    public void onClick(View view) {
        if (a == 3) {
            // The scan result's share button: the content or the code image, as the user picks.
            new CodeScanMainActivity.ShareOptionsDialog().showSafely((CodeScanMainActivity) b, "ShareOptionsDialog");
        }
    }

    @Override
    public void onItemClick(int position, int id) {
        if (a != 7) {
            return;
        }
        // The licence developer screen's rows, by the ids it gives them.
        LicenseDeveloperActivity activity = (LicenseDeveloperActivity) b;
        switch (id) {
            case 1:
                activity.licenseManager.clearLicense("default");
                activity.recreate();
                break;
            case 2:
                SuggestOneSaleActivity.start(activity);
                break;
            case 3:
                ChristmasSaleActivity.start(activity, false);
                break;
            case 4:
                activity.startActivity(new Intent(activity, SuggestRemoveAdsActivity.class));
                break;
            case 5:
                // The debug screen's upgrade entry needs the products the upgrade screen sells.
                activity.startActivity(new Intent(activity, LicenseDebugActivity.class)
                        .putExtra("sku_config", RemoteConfigManager2.getInstance().getString("PlayIabProductItems", null)));
                break;
            default:
        }
    }
}
