package com.applovin.impl.sdk.nativeAd;

import android.content.Intent;

import app.ui.click.ThinkItemView;
import ora.lib.applock.ui.activity.AppLockSettingsActivity;
import ora.lib.applock.ui.activity.SecurityQuestionActivity;

/**
 * Row clicks of the app's settings lists, merged into one class; the type says which screen.
 */
public final class c_2 implements ThinkItemView.OnItemClickListener {
    public final Object target;
    public final int type;

    public c_2(Object target, int type) {
        this.target = target;
        this.type = type;
    }

    @Override
    public void onItemClick(int position, int id) {
        switch (type) {
            case 8: {
                AppLockSettingsActivity activity = (AppLockSettingsActivity) target;
                if (id == 101) {
                    // Change password: pattern or PIN first.
                    new AppLockSettingsActivity.ChooseLockTypeDialog().showSafely(activity, "ChooseLockTypeDialog");
                } else if (id == 104) {
                    activity.startActivity(new Intent(activity, SecurityQuestionActivity.class));
                }
                break;
            }
            default:
                throw new IllegalArgumentException("Unknown type: " + type);
        }
    }
}
