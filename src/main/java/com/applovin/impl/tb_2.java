package com.applovin.impl;

import android.view.View;

import app.cleaner.result.ClickListener;
import app.cleaner.result.ResultUtils;
import ora.lib.toolbar.ui.activity.ToolbarSettingActivity;

/**
 * The task result's toolbar card: opens the notification toolbar settings.
 */
public final class tb_2 implements ClickListener {
    public final ResultUtils utils;

    public tb_2(ResultUtils utils) {
        this.utils = utils;
    }

    @Override
    public final void onClick(View itemView) {
        ResultUtils.openFeature(utils, ToolbarSettingActivity.class, "toolbar");
    }
}
