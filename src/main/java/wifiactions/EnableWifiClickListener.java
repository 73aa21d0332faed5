package wifiactions;

import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.view.View;

import ora.lib.wifisecurity.ui.activity.WifiSecurityMainActivity;

/** "Enable Wi-Fi" on the Wi-Fi security screen (type 5): opens the system Wi-Fi switch. */
public final class EnableWifiClickListener implements View.OnClickListener {
    public final WifiSecurityMainActivity activity;
    public final int type;

    public EnableWifiClickListener(WifiSecurityMainActivity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public final void onClick(View view) {
        // Apps may not switch Wi-Fi on themselves from Android 10; the system panel does it.
        String action = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? Settings.Panel.ACTION_WIFI : Settings.ACTION_WIFI_SETTINGS;
        activity.startActivity(new Intent(action));
    }
}
