/*
 * Holds a type code and two untyped arguments, and on run casts them to the types that code needs
 * and performs one action. The actions are forwarding a string to a yl_2 handler, sending the user
 * to this app's notification settings with a guide screen, recording a package as ignored by the
 * antivirus scan, or disabling a photo item and refreshing a list row. The casts happen only in
 * run, so arguments that do not match the type fail there with a ClassCastException rather than at
 * construction.
 */
package com.applovin.impl.mediation.ads;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;

import browser.web.file.ora.R;

import com.ironsource.yl_2;
import com.welvelix.common.permissionguide.activity.CommonAnimGuideEnableDialogActivity;

import ora.lib.main.ui.activity.InitEngineActivity;

import antiviruscontract.ScanView;
import app.antivirus.IgnoreAppDao;
import app.model.PhotoItem;
import antivirus.IgnoredAppManager;
import app.model2.Item;
import permission.MiuiPermissionUtil;

/** Runs one of several deferred calls, selected by {@code type}. */
public final class ActionDispatchRunnable implements Runnable {
    public final int type;
    public final Object first;
    public final Object second;

    public ActionDispatchRunnable(int type, Object first, Object second) {
        this.type = type;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        int type = this.type;
        Object second = this.second;
        Object first = this.first;
        // Only 2, 3 and 4 have their own branches, so every other value, including 0 and 1, takes
        // the default branch.
        switch (type) {
            // Cases 0 (AppLovin fullscreen ad) and 1 (androidx futures completer) were library internals
            // that no app code creates.
            case 2:
                yl_2.a((yl_2) first, (String) second);
                return;
            case 3:
                MiuiPermissionUtil miuiPermissionUtil = (MiuiPermissionUtil) first;
                Activity activity = (Activity) second;
                // getClass() is used only to throw NullPointerException on a null util before any
                // intent is started.
                miuiPermissionUtil.getClass();
                Intent intent = new Intent();
                intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                // The package extra names which app's notification page the settings screen opens,
                // taken from the passed activity.
                intent.putExtra("android.provider.extra.APP_PACKAGE", activity.getPackageName());
                activity.startActivity(intent);
                // The guide is launched straight after the settings screen. Its message is the
                // format string filled with the floating-notification label, and the same label is
                // passed again as the last argument.
                CommonAnimGuideEnableDialogActivity.showGuide(activity, false, activity.getString(R.string.dialog_msg_find_and_enable, new Object[]{activity.getString(R.string.floating_notification)}), activity.getString(R.string.floating_notification));
                return;
            case 4:
                ScanView scanView = (ScanView) first;
                Item item = (Item) second;
                IgnoredAppManager ignoredAppManager = IgnoredAppManager.getInstance(scanView.getContext());
                // The item's name is stored as the package name.
                String packageName = item.name;
                IgnoreAppDao dbHelper = ignoredAppManager.dbHelper;
                dbHelper.getClass();
                ContentValues values = new ContentValues();
                values.put("package_name", packageName);
                values.put("timestamp", Long.valueOf(System.currentTimeMillis()));
                // SQLiteDatabase.insert returns -1 on failure instead of throwing.
                dbHelper.dbHelper.getWritableDatabase().insert("antivirus_ignore_app", null, values);
                return;
            default:
                InitEngineActivity initEngineActivity = (InitEngineActivity) first;
                PhotoItem photoItem = (PhotoItem) second;
                initEngineActivity.getClass();
                // The flag is changed in place, and only adapter position 0 is told to rebind.
                photoItem.enabled = false;
                initEngineActivity.adapter.notifyItemChanged(0);
                return;
        }
    }
}
