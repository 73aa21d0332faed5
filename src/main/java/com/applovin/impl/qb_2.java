package com.applovin.impl;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.welvelix.common.weathercore.ui.activity.WeatherDeveloperActivity;

import home.news.NewsFeedAdapter;

import ora.lib.antivirus.ui.activity.AntivirusEngineReadyActivity;
import ora.lib.applock.ui.activity.AppLockMainActivity;
import ora.lib.appmanager.ui.activity.AppManagerActivity;
import ora.lib.junkclean.ui.activity.PrepareScanJunkActivity;
import ora.lib.junkclean.ui.activity.ScanJunkActivity;

/**
 * The app's click handlers; type picks the handler and target is the screen or view it acts on.
 */
public final class qb_2 implements View.OnClickListener {
    public final int a;
    public final Object b;

    public qb_2(Object target, int type) {
        this.a = type;
        this.b = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.a) {
            case 2:
                ((WeatherDeveloperActivity) this.b).finish();
                return;
            case 3: {
                // The optimization tab starts the junk clean; its red dot goes once it has been opened.
                NewsFeedAdapter.HeaderViewHolder holder = (NewsFeedAdapter.HeaderViewHolder) this.b;
                Context context = holder.itemView.getContext();
                context.startActivity(new Intent(context, PrepareScanJunkActivity.class));
                holder.cleanRedDot.setVisibility(View.GONE);
                return;
            }
            case 4:
                ((AntivirusEngineReadyActivity) this.b).finish();
                return;
            case 5: {
                AppLockMainActivity.FloatWindowDialogFragment dialog = (AppLockMainActivity.FloatWindowDialogFragment) this.b;
                dialog.dismissSafely(dialog.getActivity());
                return;
            }
            case 6:
                // Leaving search mode shows every app again.
                AppManagerActivity.filterApps((AppManagerActivity) this.b, null);
                return;
            default: {
                // Closing the usage access tip only closes it; the scan is not restarted.
                ScanJunkActivity.UsageAccessDialogFragment dialog = (ScanJunkActivity.UsageAccessDialogFragment) this.b;
                dialog.dismissSafely(dialog.getActivity());
            }
        }
    }
}
