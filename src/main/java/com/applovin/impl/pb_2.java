package com.applovin.impl;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.files.home.CastFragment;
import app.util.AllFilesAccessHelper;

import home.news.NewsFeedAdapter;

import ora.browser.filebrowser.ui.activity.CastServiceActivity;
import ora.lib.applock.ui.activity.AppLockMainActivity;
import ora.lib.junkclean.ui.activity.ScanJunkActivity;
import ora.lib.networkspeed.ui.activity.NetworkSpeedTestMainActivity;

/**
 * The app's click handlers; type picks the handler and target is the screen or view it acts on.
 */
public final class pb_2 implements View.OnClickListener {
    public final int a;
    public final Object b;

    public pb_2(Object target, int type) {
        this.a = type;
        this.b = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.a) {
            case 3: {
                // The casting bar leads back to the screen that controls the running web cast.
                Context context = ((CastFragment) this.b).requireContext();
                context.startActivity(new Intent(context, CastServiceActivity.class));
                return;
            }
            case 4: {
                // Like the news tab, the tab's red dot goes once it has been opened.
                NewsFeedAdapter.HeaderViewHolder holder = (NewsFeedAdapter.HeaderViewHolder) this.b;
                Context context = holder.itemView.getContext();
                context.startActivity(new Intent(context, NetworkSpeedTestMainActivity.class));
                holder.speedTestRedDot.setVisibility(View.GONE);
                return;
            }
            case 5:
                ((AppLockMainActivity) this.b).finish();
                return;
            default: {
                // The scan picks up again once all-files access comes back granted.
                ScanJunkActivity.AllFilesAccessDialogFragment dialog = (ScanJunkActivity.AllFilesAccessDialogFragment) this.b;
                ScanJunkActivity activity = (ScanJunkActivity) dialog.getActivity();
                if (activity != null) {
                    AllFilesAccessHelper.requestAccess(activity);
                    activity.resumeScanPending = true;
                }
                dialog.dismissSafely(activity);
            }
        }
    }
}
