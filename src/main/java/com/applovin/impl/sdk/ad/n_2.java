package com.applovin.impl.sdk.ad;

import android.content.Intent;

import java.util.List;

import app.ui.click.ThinkItemView;

import app.function.ThrowingConsumer;
import app.packages.AppEntry;
import contract.DisguiseLockView;
import ora.lib.applock.ui.presenter.DisguiseLockPresenter;
import ora.lib.main.ui.activity.NotificationSettingActivity;
import ora.lib.toolbar.ui.activity.ToolbarSettingActivity;

/**
 * The app's one-target callbacks, merged into one class; each interface method serves the caller
 * whose target it casts to.
 */
public final class n_2 implements ThrowingConsumer<Object>, ThinkItemView.OnItemClickListener {
    public final Object target;

    public n_2(Object target) {
        this.target = target;
    }

    /** Disguise lock "select all" is done: the list shows the new flags. */
    @Override
    public void accept(Object result) {
        DisguiseLockView view = (DisguiseLockView) ((DisguiseLockPresenter) target).view;
        if (view != null) {
            view.refreshDisguiseApps((List<AppEntry>) result);
        }
    }

    /** Notification settings: the toolbar row (id 99) opens the toolbar settings, whose switch onStart shows. */
    @Override
    public void onItemClick(int position, int id) {
        if (id == 99) {
            NotificationSettingActivity activity = (NotificationSettingActivity) target;
            activity.startActivity(new Intent(activity, ToolbarSettingActivity.class));
        }
    }
}
