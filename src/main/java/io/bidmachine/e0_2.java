package io.bidmachine;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Toast;

import app.device.ServiceStarter;
import app.ui.click.ThinkItemView;
import applock.AppLockManager;
import ora.lib.applock.service.AppLockMonitorService;
import ora.lib.applock.ui.activity.AppLockDeveloperActivity;
import servicestart.DefaultStartCallback;

/**
 * Rows of the app lock developer screen.
 */
public final class e0_2 implements ThinkItemView.OnItemClickListener {
    public final AppLockDeveloperActivity activity;

    public e0_2(AppLockDeveloperActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int position, int id) {
        if (id != 1) {
            return;
        }
        // Reset: the app lock is as before its first setup (no password, no locked app, monitor
        // stopped).
        Context context = activity.getApplicationContext();
        Intent stop = new Intent(context, AppLockMonitorService.class);
        stop.setAction("stop_monitor");
        ServiceStarter.getInstance(context).startServiceInternal(stop, false, false, new DefaultStartCallback());
        AppLockManager.getInstance(context).lockedAppDao.dbHelper.getWritableDatabase().delete("locked_app", null, null);
        SharedPreferences prefs = context.getSharedPreferences("app_lock", Context.MODE_PRIVATE);
        if (prefs != null) {
            prefs.edit().clear().apply();
        }
        Toast.makeText(activity, "Reset", Toast.LENGTH_SHORT).show();
    }
}
